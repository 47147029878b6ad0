/*
 * Adapts an optional WebResourceError to IWebResourceError, reporting its code and description, or
 * -1 and null when no error object was wrapped.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.WebResourceError
import com.didi.onehybrid.api.wrapper.IWebResourceError

class WebResourceErrorImpl(private val origin: WebResourceError?) : IWebResourceError {
    override fun getErrorCode(): Int {
        return origin?.errorCode ?: -1
    }

    override fun getDescription(): CharSequence? {
        return origin?.description
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
