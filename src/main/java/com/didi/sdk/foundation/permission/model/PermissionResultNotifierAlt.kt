/*
 * Acts the same as PermissionResultNotifier: running it passes the permission to onResult, or does
 * nothing if the callback is null.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

class PermissionResultNotifierAlt(
        private val listener: PermissionServiceProvider.Callback?,
        private val permission: PermissionServiceProvider.Permission
) : Runnable {

    override fun run() {
        listener?.onResult(permission)
    }
}
