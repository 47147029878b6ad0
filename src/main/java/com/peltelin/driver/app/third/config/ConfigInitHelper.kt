/*
 * Configures the account manager once with a config request tied to the application, using a fixed
 * config path under a base URL taken from the request environment.
 */
package com.peltelin.driver.app.third.config

import android.app.Application
import com.didi.sdk.business.api.AccountManager
import com.didi.sdk.business.api.ConfigRequest
import com.didi.sdk.business.api.RequestEnvService

object ConfigInitHelper {

    @JvmStatic
    fun init(app: Application) {
        val accountManager = AccountManager.getInstance()
        val requestBuilder = ConfigRequest.Builder()
            .setApp(app)
        // The base URL is read from the shared request environment singleton at the moment init
        // runs.
        val apiV1DriverUrl = RequestEnvService.getInstance().apiV1DriverUrl
        accountManager.init(
            requestBuilder
                .setBaseUrl(apiV1DriverUrl)
                .setPath("dGetConfig/index")
                .build()
        )
    }
}
