package com.peltelin.driver.app.third.hybrid

import android.app.Application
import com.didi.sdk.business.api.WebLoadingManager
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi

/**
 * 网页容器初始化：把司机端的业务服务交给网页
 */
object HybridInitHelper {
    @JvmStatic
    fun init(app: Application) {
        WebLoadingManager.getInstance().init(app, HybridWebServiceConfig())
    }

    /** The order-mode settings, as web pages read them. */
    class BizModeSettingService {
        fun isEnabled(): Boolean = ModeSettingsApi.getInstance().isEnabled
    }

    /** The driver's online state, as web pages read it. */
    class BizOnlineService {
        fun isOnline(): Boolean = OnlineStateBusinessService.getInstance().isOnline
    }
}

internal object ModeSettingsInitializer : () -> HybridInitHelper.BizModeSettingService {
    override fun invoke() = HybridInitHelper.BizModeSettingService()
}

internal object OnlineServiceInitializer : () -> HybridInitHelper.BizOnlineService {
    override fun invoke() = HybridInitHelper.BizOnlineService()
}
