/*
 * Wraps an optional GeolocationPermissions.Callback behind IGeolocationPermissionsCallback; invoke
 * passes the origin URL and the allow and retain flags through, and does nothing when no callback
 * was wrapped.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.GeolocationPermissions
import com.didi.onehybrid.api.wrapper.IGeolocationPermissionsCallback

class GeolocationPermissionsCallbackImpl(private val origin: GeolocationPermissions.Callback?) : IGeolocationPermissionsCallback {
    override fun getOriginEntity(): Any? {
        return origin
    }

    override fun invoke(originUrl: String?, allow: Boolean, retain: Boolean) {
        origin?.invoke(originUrl, allow, retain)
    }

    fun getOrigin(): GeolocationPermissions.Callback? {
        return origin
    }
}
