package com.peltelin.driver.app.third.omega

import android.app.Application
import com.didichuxing.omega.sdk.init.OmegaSDK

/**
 * 埋点 SDK 初始化
 */
object OmegaInitHelper {
    @JvmStatic
    fun init(app: Application) {
        OmegaSDK.init(app)
    }
}
