/*
 * Builds a network request to the path "dCheckDriverStatus" on the current environment's base URL
 * and hands it to NetManager. It sends message_notice_status as 1 or 0 depending on whether the
 * assistant window service is available. The optional callback is passed through unchanged, and
 * the work happens on whichever thread executes run.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowBusinessService

class DriverStatusReportTask(private val callback: NetRequestCallback<BaseNetResponse>?) : Runnable {
    override fun run() {
        val request = NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().baseUrl)
                .setPath("dCheckDriverStatus")
                .addParam("message_notice_status",
                        if (AssistantWindowBusinessService.getInstance().isAvailable) 1 else 0)
                .build()
        NetManager.getInstance().send(request, callback)
    }
}
