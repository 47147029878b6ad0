/*
 * Wraps a WebChromeClient.CustomViewCallback so the hybrid layer can report that a custom view was
 * hidden; with a null callback the call does nothing.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.WebChromeClient
import com.didi.onehybrid.api.wrapper.ICustomViewCallback

class CustomViewCallbackImpl(val origin: WebChromeClient.CustomViewCallback?) : ICustomViewCallback {
    override fun onCustomViewHidden() {
        origin?.onCustomViewHidden()
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
