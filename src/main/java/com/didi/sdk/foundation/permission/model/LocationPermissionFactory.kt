/*
 * A singleton that can be called as a function; each call returns a new LocationPermission.
 */
package com.didi.sdk.foundation.permission.model

object LocationPermissionFactory : () -> LocationPermission {
    override fun invoke(): LocationPermission = createInstance()

    fun createInstance(): LocationPermission {
        return LocationPermission()
    }
}
