/*
 * Sends the driver's updated features to the server as a POST JSON request. The feature list is
 * serialised with Gson into one parameter, sent alongside the ticket, city and app identifiers.
 * NetManager delivers the reply to the supplied callback. invoke does not wait for that reply; it
 * returns whatever send returns.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

/**
 * Both constructor arguments may be null; the callback is handed to send as it is.
 */
class RequestUpdateDriverFeatureLambda(
    private val updateFeature: List<StateDetectBean.WeakInfo.DriverFeature>?,
    private val callback: NetRequestCallback<*>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Reads the first feature's value; the outcome is not used
        runCatching { updateFeature?.get(0)?.value }
        return NetRequest.NetRequestBuilder()
            .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
            .setPath("dUpdateDriverFeature/index")
            .setRequestType(NetRequestType.POST_JSON)
            .addParam("ticket", DriverInfoService.getInstance().getTicket())
            .addParam("city_id", LocationService.getInstance().getCityId())
            .addParam("access_key_id", AppInfoService.getInstance().getAccessKeyId())
            .addParam("appversion", AppInfoService.getInstance().getAppVersion())
            .addParam("update_features", Gson().toJson(updateFeature))
            .let { request -> NetManager.getInstance().send(request.build(), callback) }
    }
}
