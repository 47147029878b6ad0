/*
 * Describes a fine-location permission that is checked through LocationPermission, with scene 1;
 * it is not checked when a page starts and is not compulsive.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

class JsCallPermission : PermissionServiceProvider.Permission {
    override fun getCheckerClz(): Class<LocationPermission> = LocationPermission::class.java
    /**
     * Code 4 is the only field that tells this type apart from HomePageShowPermission and
     * ClickModeSettingsPermission.
     */
    override fun getRequestCode(): Int = 4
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
