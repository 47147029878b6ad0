/*
 * Registers a permission config with PermissionService that carries the app, a type value and a
 * callback; on a grant, the callback re-applies the current online state.
 */
package com.peltelin.driver.app.third.permission

import android.app.Application
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.PermissionConfig
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import kotlin.jvm.JvmStatic

object PermissionInitHelper {
    @JvmStatic
    fun init(app: Application) {
        PermissionService.getInstance().register(
            PermissionConfig.Builder()
                .setApp(app)
                .setType(2)
                .setCallback(object : PermissionConfig.Callback {
                    // Which permission was granted is not checked: the callback reads the
                    // provider's current state and sets it back on the service as it is.
                    override fun onGranted() {
                        OnlineStateBusinessService.getInstance()
                            .setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.getOnlineState())
                    }
                }).build()
        )
    }
}
