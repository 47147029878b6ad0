/*
 * Reports a call's status to the server by building a request to the dUploadCallStatus path under
 * the request environment's base URL, then sending it with NetManager inside a block passed to
 * Schedulers.executeSequencely.
 */
package com.peltelin.driver.smartcall

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequest.NetRequestBuilder
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.tools.utils.Schedulers

class SmartCallingBiz {

    companion object {

        @JvmStatic
        fun uploadCallStatus(
            phoneId: String?,
            phoneType: Int?,
            status: Int?,
            oid: String?,
            callback: NetRequestCallback<BaseNetResponse>?,
        ) {
            Schedulers.executeSequencely {
                val netRequestBuilder = NetRequestBuilder()
                // The base URL is read inside the block when it runs, not when uploadCallStatus is
                // called.
                val requestEnvService = RequestEnvService.getInstance()
                // Every argument is added as given, nulls included.
                val builder = netRequestBuilder
                    .setBaseUrl(requestEnvService.baseUrl)
                    .setPath("dUploadCallStatus")
                    .addParam("oid", oid)
                    .addParam("phone_id", phoneId)
                    .addParam("phone_type", phoneType)
                    .addParam("status", status)
                // The callback may be null, as SecurityCallDmcReceiver passes it.
                NetManager.getInstance().send(builder.build(), callback)
            }
        }
    }

}
