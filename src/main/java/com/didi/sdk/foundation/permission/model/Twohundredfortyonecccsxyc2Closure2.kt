package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.tools.utils.Schedulers

/**
 * Reports the location toggle state for one permission through the callback.
 */
class Twohundredfortyonecccsxyc2Closure2(
        private val callback: LocationPermission.SwitchCallback,
        private val permission: PermissionServiceProvider.Permission
) : () -> Unit {
    override fun invoke() {
        checkPermission()
    }

    fun checkPermission() {
        val toggleState = LocationService.getInstance().toggleState
        // The state is read on the calling thread; the callback runs on the main thread.
        Schedulers.executeOnMainThread {
            // Only 0, 1 and 2 map to off, error and unsupported; any other value, including
            // unknown ones, reports the switch as on.
            when (toggleState) {
                0 -> callback.onSwitchOff(permission)
                1 -> callback.onSwitchError(permission)
                2 -> callback.onSwitchNotSupported(permission)
                else -> callback.onSwitchOn(permission)
            }
        }
    }
}
