/*
 * A Runnable that passes the stored permission to the callback's onResult when run. A null
 * callback makes run do nothing.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

class PermissionResultNotifier(
        private val listener: PermissionServiceProvider.Callback?,
        private val permission: PermissionServiceProvider.Permission
) : Runnable {

    override fun run() {
        listener?.onResult(permission)
    }
}
