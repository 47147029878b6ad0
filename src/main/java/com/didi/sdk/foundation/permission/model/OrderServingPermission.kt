/*
 * Describes a compulsive scene-2 location permission with request code 3, checked through
 * LocationPermission. It is the only type here that asks to be checked when a page starts.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import android.os.Build
import com.didi.sdk.business.api.PermissionServiceProvider

class OrderServingPermission : PermissionServiceProvider.Permission {

    /**
     * On API 29 (Q) and later, this names background location. On older versions, it falls back to
     * fine location.
     */
    override fun getString(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }

    override fun getCheckerClz(): Class<LocationPermission> = LocationPermission::class.java

    override fun getRequestCode(): Int = 3
    override fun getDesc(): String = "定位"

    override fun getScene(): Int {
        return 2
    }

    override fun checkOnPageStarted(): Boolean {
        return true
    }

    override fun isCompulsive(): Boolean {
        return true
    }
}
