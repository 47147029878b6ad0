/*
 * Initializes toast handling by building a ToastConfig bound to the application with toast style 2
 * and passing it to the intercept router singleton.
 */
package com.peltelin.driver.app.third.toast

import android.app.Application
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.api.model.toast.ToastConfig

/**
 *描述：Toast组件接入
 */
object ToastInitHelper {
    private val TAG = "ToastInitHelper"

    @JvmStatic
    fun init(app: Application) {
        val toastConfig = ToastConfig.Builder()
            .app(app)
            .toastStyle(2)
            .build()
        InterceptRouter.getInstance().init(toastConfig)
    }
}
