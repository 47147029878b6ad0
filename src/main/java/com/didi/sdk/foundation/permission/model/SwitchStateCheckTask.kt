package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.tools.utils.Schedulers

/**
 * Reports the location toggle state for one permission through the callback.
 */
class SwitchStateCheckTask(
        private val callback: LocationPermission.SwitchStateCheckCallback,
        private val permission: PermissionServiceProvider.Permission
) : () -> Unit {
    override fun invoke() {
        checkPermission()
    }

    fun checkPermission() {
        val toggleState = LocationService.getInstance().toggleState
        // The state is read on the calling thread; the callback runs on the main thread.
        Schedulers.executeOnMainThread {
            // Only 0, 1 and 2 map to off, GPS only and network only; any other value, including
            // unknown ones, reports the switch as on.
            when (toggleState) {
                0 -> callback.onSwitchOff(permission)
                1 -> callback.onGpsOnly(permission)
                2 -> callback.onNetworkOnly(permission)
                else -> callback.onSwitchOn(permission)
            }
        }
    }
}
