/*
 * Describes a fine-location permission that is checked through LocationPermission, with request
 * code 2 and scene 1; it is not checked when a page starts and is not compulsive.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

class ClickModeSettingsPermission : PermissionServiceProvider.Permission {
    override fun getCheckerClz(): Class<LocationPermission> = LocationPermission::class.java
    /**
     * No other permission type here uses request code 2.
     */
    override fun getRequestCode(): Int = 2
    override fun getString(): String = Manifest.permission.ACCESS_FINE_LOCATION
    override fun getDesc(): String = "定位"

    override fun getScene(): Int {
        return 1
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }

    override fun isCompulsive(): Boolean {
        return false
    }
}
