package com.peltelin.driver.app.third.pay

import android.app.Application

import com.didi.sdk.business.api.PayManager
import com.didi.sdk.business.api.PayConfig
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.UserSession

import kotlin.jvm.JvmStatic

/**
 * desc   : 支付服务初始化配置
 */
object PayInitHelper {

       @JvmStatic
    fun init(app: Application) {
        PayManager.getInstance().init(object : PayConfig.Provider {
            // The token is read from UserSession on each call, so a refreshed session token is
            // picked up without calling init again.
            override fun getToken(): String {
                return UserSession.getInstance().token
            }

            override fun getTerminalId(): String {
                // The terminal id embeds the app version. For example, version 5.2.0 gives
                // "101-5.2.0-001".
                return String.format("101-%s-001",AppInfoService.getInstance().getAppVersion())
            }

            override fun getPayHost(): String {
                return RequestEnvService.getInstance().payHost
            }

            override fun getClientType(): Int {
                return 2
            }

        })
    }

}
