/*
 * Builds and sends a set of network requests through NetManager and returns whatever NetManager's
 * send returns. Each function fills a fresh NetRequestBuilder with a path, an optional base URL, a
 * thread type and parameters, then passes the built request and the caller's callback to send.
 * Many parameters are read at call time from shared singletons such as LocationService,
 * DriverInfoService, DriverInfoStorage and AccountManager, so their current state shapes each
 * request. The object holds no fields, so no state is kept between calls and no call order is
 * required.
 */
package com.didi.sdk.business.core.home.api

import android.text.TextUtils
import com.didi.sdk.business.api.AccountManager
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowBusinessService
import com.didi.sdk.business.core.home.model.DInfoResponse
import com.didi.sdk.business.core.home.model.DispatchGetRunningResponse
import com.didi.sdk.business.core.home.model.HomeCardInfo
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.home.model.WaitSubsidy
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.passport.DriverInfoStorage
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.google.gson.Gson

object HomeRequest {
    /**
     * Sends caller-supplied params to the "dIndex/index" path; autoAddCommonParams is passed to
     * setCommonParamsEnabled and defaults to true, and params may be null.
     */
    fun doGetIndexMenu(
        callback: NetRequestCallback<NIndexMenuResponse>?,
        autoAddCommonParams: Boolean = true,
        params: Map<String, Any?>? = null
    ): Any? =
        NetManager.getInstance().send(
            NetRequest.NetRequestBuilder()
                .setPath("dIndex/index")
                .addParams(params)
                .setCommonParamsEnabled(autoAddCommonParams)
                .setThreadType(ThreadType.WORKER)
                .build(),
            callback
        )

    /**
     * send_time is the AccountManager server time multiplied by 1000L, so a server time of 5 is
     * sent as 5000; resource_name is fixed.
     */
    fun doGetHomeRewardInfo(callback: NetRequestCallback<HomeRewardInfo>?): Any? =
        NetManager.getInstance().send(
            NetRequest.NetRequestBuilder()
                .setPath("dGetIndexActs/index")
                .setThreadType(ThreadType.WORKER)
                .addParam("send_time", AccountManager.getInstance().getTimeInfo().getServerTime() * 1000L)
                .addParam("resource_name", "d_swan_banner")
                .build(), callback
        )


    /**
     * Sets only a path, with no base URL, thread type or parameters, so whatever defaults the
     * builder has apply here.
     */
    fun getDriverData(callback: NetRequestCallback<DInfoResponse>?): Any? =
        NetManager.getInstance().send(
            NetRequest.NetRequestBuilder()
                .setPath("dInfo/index")
                .build(), callback
        )

    /**
     * Uses the same "dGetActivityInfo" path as getWaitSubsidyInfo but adds message_notice_status
     * and an optional dispatch_id. message_notice_status is 1 when the assistant window service
     * reports available and 0 otherwise.
     */
    fun getOrderGuideInfo(dataTag: String?, callback: NetRequestCallback<ListenAssistant>?): Any? =
        NetManager.getInstance().send(
            NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setPath("dGetActivityInfo")
                .setThreadType(ThreadType.WORKER)
                .addParam("city_id", LocationService.getInstance().getCityId())
                .addParam("data_tag", dataTag)
                .addParam("message_notice_status", if (AssistantWindowBusinessService.getInstance().isAvailable()) 1 else 0)
                .apply {
                    // When the access state is not accessible, lat and lng are left out of the
                    // request rather than sent as empty values.
                    if (DriverInfoService.getInstance().getAccessState().isAccessible()) {
                        addParam("lat", LocationService.getInstance().getLatitude())
                        addParam("lng", LocationService.getInstance().getLongitude())
                    }
                    // dispatch_id is added only when the stored value is neither null nor empty.
                    // getDispatchId is read again for each check and for the value itself.
                    if (DriverInfoStorage.getInstance().getDispatchId() != null && !TextUtils.isEmpty(DriverInfoStorage.getInstance().getDispatchId())) {
                        addParam("dispatch_id", DriverInfoStorage.getInstance().getDispatchId())
                    }
                }
                .build(), callback

        )

    /**
     * Builds the same request as getOrderGuideInfo but without message_notice_status or
     * dispatch_id, and parses the reply as WaitSubsidy.
     */
    fun getWaitSubsidyInfo(dataTag: String?, callback: NetRequestCallback<WaitSubsidy>?): Any? =
        NetManager.getInstance().send(
            NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setPath("dGetActivityInfo")
                .setThreadType(ThreadType.WORKER)
                .addParam("city_id", LocationService.getInstance().getCityId())
                .addParam("data_tag", dataTag)
                .apply {
                    if (DriverInfoService.getInstance().getAccessState().isAccessible()) {
                        addParam("lat", LocationService.getInstance().getLatitude())
                        addParam("lng", LocationService.getInstance().getLongitude())
                    }
                }
                .build(), callback
        )

    /**
     * Posts JSON to the secondary base URL rather than the main one. The whole list is serialized
     * by Gson into one string parameter, so a null list is sent as the text null.
     */
    fun requestUpdateDriverFeature(updateFeature: List<ListenAssistant.ButtonStatusInfo>?, callback: NetRequestCallback<BaseNetResponse>): Any? {
        // Reads the first entry's status; the result is unused and any failure is swallowed
        runCatching { updateFeature?.get(0)?.status }
        return NetManager.getInstance().send(
            NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getSecondaryBaseUrl())
                .setPath("dUpdateDriverFeature/index")
                .setRequestType(NetRequestType.POST_JSON)
                .setThreadType(ThreadType.WORKER)
                .addParam("city_id", LocationService.getInstance().getCityId())
                .addParam("update_features", Gson().toJson(updateFeature))
                .build(), callback
        )
    }

    /**
     * Unlike most functions here, the callback must not be null.
     */
    fun getHomeCard(callback: NetRequestCallback<HomeCardInfo>): Any? =
        NetManager.getInstance().send(
            NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setPath("dGetHomeCard")
                .setThreadType(ThreadType.WORKER)
                .build(), callback
        )

    /**
     * bizScene is sent unchanged as the biz_scene parameter.
     */
    fun generalCallbackData(bizScene: Int, callback: NetRequestCallback<BaseNetResponse>): Any? =
        NetManager.getInstance().send(
            NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setPath("dGeneralCallbackData")
                .addParam("biz_scene", bizScene)
                .setThreadType(ThreadType.WORKER)
                .build(), callback
        )

    /**
     * 请求是否存在订单
     */
    fun requestGetRunningDispatchID(callback: NetRequestCallback<DispatchGetRunningResponse>?): Any? =
        NetManager.getInstance().send(
            NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setPath("dGetRunningDispatchs")
                .setThreadType(ThreadType.WORKER)
                .build(), callback
        )
}
