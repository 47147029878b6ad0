package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.RequestEnvService

/** What the push requests send: the API server, the app id and the driver's ticket. */
object PushManager {

    @JvmStatic
    val baseUrl: String
        get() = RequestEnvService.getInstance().host

    @JvmStatic
    val appId: String
        get() = AppInfoService.getInstance().appId

    @JvmStatic
    val ticket: String?
        get() = DriverInfoService.getInstance().ticket
}
