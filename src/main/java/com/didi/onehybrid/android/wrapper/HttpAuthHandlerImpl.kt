/*
 * Exposes an optional platform HttpAuthHandler through IHttpAuthHandler, forwarding proceed and
 * cancel, and reporting false from useHttpAuthUsernamePassword when no handler was wrapped.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.HttpAuthHandler
import com.didi.onehybrid.api.wrapper.IHttpAuthHandler

class HttpAuthHandlerImpl(private val origin: HttpAuthHandler?) : IHttpAuthHandler {
    override fun useHttpAuthUsernamePassword(): Boolean {
        return origin?.useHttpAuthUsernamePassword() ?: false
    }

    override fun cancel() {
        origin?.cancel()
    }

    /**
     * Does nothing when the handler is null.
     */
    override fun proceed(username: String?, password: String?) {
        origin?.proceed(username, password)
    }

    override fun getOriginEntity(): Any? {
        return origin
    }

    fun getOrigin(): HttpAuthHandler? {
        return origin
    }
}
