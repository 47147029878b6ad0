/*
 * Picks one logging configuration and passes it to BusinessLogger. A configuration from the
 * provider takes precedence, and a configuration built locally is the fallback.
 */
package com.peltelin.driver.app.third.log

import android.app.Application
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LogConfig
import com.didi.sdk.business.api.LogConfigProvider
import com.peltelin.driver.util.AppUtil

/**
 * 埋点日志初始化：
 *  - 已有 LogConfig 时直接使用
 *  - 否则按 appKey / serverUrl / driverId / pid 构建，
 *    崩溃信息由 AppUtil.createCrashMessage 生成
 */
object LogInitHelper {
    /**
     * Lets Java callers write LogInitHelper.init(app) without going through INSTANCE.
     */
    @JvmStatic
    fun init(app: Application) {
        val config = LogConfigProvider.getInstance().getLogConfig(app)
        if (config != null) {
            BusinessLogger.getInstance().init(config)
            // Returning here keeps the builder path from calling init a second time.
            return
        }
        BusinessLogger.getInstance().init(
            LogConfig.Builder()
                .context(app)
                .appKey(AppInfoService.getInstance().appKey)
                .serverUrl("https://logcollect.driver-platform.example/")
                .driverId(DriverInfoService.getInstance().driverId ?: "")
                .pid(DriverInfoService.getInstance().uid ?: "")
                .crashMessageProvider {
                    // The lambda captures app, so the crash message can be built later from
                    // whatever the logger passes as it.
                    AppUtil.createCrashMessage(app, it)
                }
                .build()
        )
    }
}
