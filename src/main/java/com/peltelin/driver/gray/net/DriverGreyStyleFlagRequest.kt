/*
 * Asks the backend whether the grey style should be applied and turns the answer into exactly one
 * callback call. The request goes to the host given by RequestEnvService, at path
 * getIndexGrayStyle, and runs on a worker thread. Only a response whose data has isGrey set to
 * true leads to onNeedApplyGreyStyle.
 */
package com.peltelin.driver.gray.net

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.widgets.graystyle.net.GreyStyleFlagRequest
import com.didichuxing.foundation.rpc.annotation.ThreadType

class DriverGreyStyleFlagRequest : GreyStyleFlagRequest {

    override fun request(callback: GreyStyleFlagRequest.GreyStyleCallback) {
        val requestEnvService = RequestEnvService.getInstance()
        val request: NetRequest = NetRequest.NetRequestBuilder()
            .url(requestEnvService.getHost())
            .setPath("getIndexGrayStyle")
            .setThreadType(ThreadType.WORKER)
            .build()
        NetManager.getInstance().send(request, object : NetRequestCallback<GrayStyleResponse> {
                override fun onReceiveResponse(networkTag: String?, response: GrayStyleResponse?) {
                    // A null response, null data or a false flag all take the no-grey branch.
                    if (response?.data?.isGrey == true) {
                        callback.onNeedApplyGreyStyle()
                    } else {
                        callback.onNoNeedApplyGreyStyle()
                    }
                }

                // Network errors also report no grey style, so the caller gets an answer even on
                // failure.
                override fun onReceiveError(networkTag: String?, response: BaseNetResponse?) {
                    callback.onNoNeedApplyGreyStyle()
                }
            })
    }
}
