package com.didi.sdk.business.core.home

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.home.api.HomeBusinessService
import com.didi.sdk.business.core.home.api.HomeRequest
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * The listen-assistant card's switches: sends the driver's changed switch states to the server
 * (dUpdateDriverFeature), then asks for the assistant's state anew.
 */
object ListenCardAction {

    @JvmStatic
    fun trackButtonStatus(buttonStatusList: List<ListenAssistant.ButtonStatusInfo>, subType: String) {
        HomeRequest.requestUpdateDriverFeature(buttonStatusList, object : NetRequestCallback<BaseNetResponse> {
            override fun onReceiveResponse(tag: String?, response: BaseNetResponse?) {
                HomeBusinessService.getInstance().requestListenOrderGuide()
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                BusinessLogger.getInstance().report("ListenCardAction $subType update failed: ${error?.errmsg}")
            }
        })
    }
}
