/*
 * Adapts an optional platform WebChromeClient.FileChooserParams to IFileChooserParams. Each getter
 * forwards to the wrapped object and returns null, -1 or false when none was given, so callers
 * need no null checks of their own.
 */
package com.didi.onehybrid.android.wrapper

import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import com.didi.onehybrid.api.wrapper.IFileChooserParams

class FileChooserParamsImpl(private val origin: WebChromeClient.FileChooserParams?) : IFileChooserParams {
    override fun getMode(): Int {
        // -1 is what callers see when no platform params were wrapped.
        return origin?.mode ?: -1
    }

    override fun getAcceptTypes(): Array<String?>? {
        return origin?.acceptTypes
    }

    override fun isCaptureEnabled(): Boolean {
        return origin?.isCaptureEnabled ?: false
    }

    override fun getTitle(): CharSequence? {
        return origin?.title
    }

    override fun getFilenameHint(): String? {
        return origin?.filenameHint
    }

    override fun createIntent(): Intent? {
        return origin?.createIntent()
    }

    override fun getOriginEntity(): Any? {
        return origin
    }

    fun getOrigin(): WebChromeClient.FileChooserParams? {
        return origin
    }

    /**
     * Calls the static platform parser, so this works even when origin is null.
     */
    override fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? {
        return WebChromeClient.FileChooserParams.parseResult(resultCode, data)
    }
}
