package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/**
 * The drunk-passenger report's requests, sent like the drunk-wake one to the environment's base
 * URL: the report's question for an order, and the driver's answer to it.
 */
internal object DrunkReportApi {

    fun requestReportInfo(orderId: String, callback: NetRequestCallback<DrunkReportInfo>) {
        Schedulers.executeSequencely {
            val request = NetRequest.NetRequestBuilder()
                .url(RequestEnvService.getInstance().baseUrl)
                .setPath("dGetDrunkReportInfo")
                .setRequestType(NetRequestType.POST)
                .addParam("order_id", orderId)
                .build()
            NetManager.getInstance().send(request, callback)
        }
    }

    fun report(orderId: String, questionId: String, answerType: String, callback: NetRequestCallback<DrunkReportResult>) {
        Schedulers.executeSequencely {
            val request = NetRequest.NetRequestBuilder()
                .url(RequestEnvService.getInstance().baseUrl)
                .setPath("dDrunkReport")
                .setRequestType(NetRequestType.POST)
                .addParam("order_id", orderId)
                .addParam("question_id", questionId)
                .addParam("answer_type", answerType)
                .build()
            NetManager.getInstance().send(request, callback)
        }
    }
}
