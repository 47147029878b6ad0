package com.didi.sdk.business.core.home

import com.didi.sdk.business.core.home.api.HomeRequest
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import org.greenrobot.eventbus.EventBus

/**
 * Home guides: asks the server for the guide of the given code ("dGetActivityInfo" with the code
 * as its data tag) and posts the answer on EventBus for the home views.
 */
object HomeGuideHelper {

    @JvmStatic
    fun requestGuide(code: Int) {
        HomeRequest.getOrderGuideInfo(code.toString(), object : NetRequestCallback<ListenAssistant> {
            override fun onReceiveResponse(tag: String?, response: ListenAssistant?) {
                response?.let { EventBus.getDefault().post(it) }
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
            }
        })
    }
}
