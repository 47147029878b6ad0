/*
 * Sets the package name and the Omega host from the request environment on Prism, then initializes
 * Prism with the application.
 */
package com.peltelin.driver.app.third.prism

import android.app.Application
import com.didi.sdk.business.api.RequestEnvService
import com.xiaojuchefu.prism.tool.Prism

/**
 *Prism初始化帮助类
 */
object PrismInitHelper {
    @JvmStatic
    fun init(app: Application) {
        Prism.setPackageName(app.packageName)

        val requestEnv = RequestEnvService.getInstance()
        Prism.setOmegaHost(requestEnv.omegaHost)

        Prism.init(app)
    }
}
