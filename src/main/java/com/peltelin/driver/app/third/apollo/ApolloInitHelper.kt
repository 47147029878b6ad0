/*
 * Configures the AB test manager at startup with the fixed endpoint and namespace, the current
 * environment, the app version, and the driver's uid and session token. It also registers this
 * object as a login-state listener, so each later login or logout triggers a refresh of the
 * configuration. Request parameters common to all requests are supplied as a lambda instead of a
 * fixed map.
 */
package com.peltelin.driver.app.third.apollo

import android.app.Application
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DeviceInfoService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.EnvManager
import com.didi.sdk.business.api.UserSession

/**
 * Apollo AB Test 配置初始化；登录状态变化时刷新配置。
 */
object ApolloInitHelper : DriverInfoServiceProvider.LoginStateChangedListener {
    private const val BASE_URL = "https://abtest.driver-platform.example/"
    private const val NAMESPACE = "gulf_driver"

    /**
     * 初始化 Apollo AB Test 配置
     */
    @JvmStatic
    fun init(app: Application) {
        // The listener is added before the manager is configured. From then on every login-state
        // change reaches onLoginStateChanged below.
        DriverInfoService.getInstance().addLoginStateChangedListener(this)
        AbTestManager.getInstance().init(
            AbTestConfig.Builder()
                .context(app)
                .baseUrl(BASE_URL)
                .appName(NAMESPACE)
                .environment(EnvManager.getInstance().env.toString())
                .appVersion(AppInfoService.getInstance().appVersion)
                .user(DriverInfoService.getInstance().uid, UserSession.getInstance().token)
                .commonParams {
                    // 公共请求参数
                    val params = mutableMapOf<String, Any?>()
                    // The map is rebuilt each time the lambda runs, so each run reads current
                    // values from the services.
                    params["model"] = DeviceInfoService.getInstance().model
                    // A missing car level or registered city is sent as an empty string, while
                    // other entries such as model or pid may stay null.
                    params["car_level"] = DriverInfoService.getInstance().carLevel ?: ""
                    params["registered_city"] = DriverInfoService.getInstance().registeredCity ?: ""
                    params["app_id"] = AppInfoService.getInstance().appId
                    params["company_id"] = AppInfoService.getInstance().companyId
                    params["package_name"] = AppInfoService.getInstance().packageName
                    // pid carries the same uid that was passed to user() above.
                    params["pid"] = DriverInfoService.getInstance().uid
                    params
                }
                .build()
        )
    }

    /**
     * isLogin is not read, so login and logout lead to the same refresh.
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        AbTestManager.getInstance().refresh()
    }
}
