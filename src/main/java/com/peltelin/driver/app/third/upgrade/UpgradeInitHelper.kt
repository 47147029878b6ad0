/*
 * Initializes the upgrade SDK and then starts its automatic update check. A config found through
 * the service locator is used first. If none is found, a local adapter supplies the host constant
 * and a loading-dialog factory. That factory builds each dialog on whichever activity is current
 * when create is called.
 */
package com.peltelin.driver.app.third.upgrade

import android.app.Application
import android.app.Dialog
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.ServiceLocator
import com.didi.sdk.business.api.upgrade.ILoadingDialogFactory
import com.didi.sdk.business.api.upgrade.SimpleUpgradeConfigAdapter
import kotlin.jvm.JvmStatic

/**
 * 升级SDK初始化
 */
object UpgradeInitHelper {

    private class LoadingDialogFactoryImpl : ILoadingDialogFactory {
        override fun create(): Dialog? {
            val activity = ContextProviderService.getInstance().getCurrentActivity()
            // No dialog is returned when the current activity is invalid, so one is never built on
            // it.
            if (com.didi.sdk.tools.utils.ActivityUtils.isActivityInvalid(activity)) {
                return null
            }
            return com.didi.sdk.tools.widgets.loading.KfLoadingDialog.create(
                activity!!, "", false
            )
        }
    }

    private class UpgradeConfigImpl : SimpleUpgradeConfigAdapter() {
        override fun getCustomLoadingDialogFactory(): ILoadingDialogFactory {
            return LoadingDialogFactoryImpl()
        }

        override fun getHost(): String {
            return API_HOST
        }
    }

    const val API_HOST = "https://apm.upgrade-service.example"

    @JvmStatic
    fun init(app: Application) {
        // The local adapter is used only when this lookup returns null.
        val config = ServiceLocator.getInstance().findUpgradeConfig(app)
        if (config != null) {
            com.didi.sdk.business.api.UpgradeService.getInstance().init(config)
        } else {
            com.didi.sdk.business.api.UpgradeService.getInstance().init(UpgradeConfigImpl())
        }
        // The automatic update check, after the SDK's default delay.
        com.didichuxing.upgrade.manager.UpgradeManager.getInstance().initWithDefaultDelay(app)
    }
}
