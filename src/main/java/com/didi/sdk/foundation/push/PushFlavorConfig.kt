package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.push.BusinessApiManager
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequest.NetRequestBuilder
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.google.gson.Gson
import kotlin.jvm.JvmStatic

class PushFlavorConfig {
    companion object {
        private const val MAX_RETRY = 1
        private const val ERROR_INTERNAL = 50000
        private var mRetry = 0
        private var mRetrying = false

        @JvmStatic
        fun addPushOnKickOffError(callback: PushConnStateListener.Callback?) {
            // Asks the server to push the current ticket and appid on the push connection; the
            // result goes to the callback only, and a null callback gets no result.
            // Without an online connection no request is sent and the callback gets -1 at once.
            if (!DiPushCenter.isConnected()) {
                callback?.onError(-1)
                return
            } else {
                // Each outside call starts a fresh retry budget; the retry below calls back in
                // with mRetrying set, so the raised mRetry is kept for it.
                if (!mRetrying) mRetry = 0
            }

            NetManager.getInstance().send(NetRequestBuilder()
                    .setClient(NetManager.getInstance(PushManager.baseUrl))
                    .setPath("/passport/login/v5/pushTicket")
                    .addParam("q", Gson().toJson(hashMapOf("appid" to PushManager.appId,
                            "ticket" to PushManager.ticket))).build(), object : NetRequestCallback<BaseNetResponse> {

                override fun onReceiveResponse(id: String?, value: BaseNetResponse) {
                    callback?.let {
                        when (value.errno) {
                            0 -> {
                                it.onSuccess()
                            }
                            // An internal server error is retried up to MAX_RETRY times
                            ERROR_INTERNAL -> {
                                // With MAX_RETRY = 1, an ERROR_INTERNAL reply is retried once,
                                // then reported as 50000.
                                if (mRetry < MAX_RETRY) {
                                    mRetry++
                                    mRetrying = true
                                    addPushOnKickOffError(it)
                                    mRetrying = false
                                } else {
                                    it.onError(value.errno)
                                }
                            }
                            else -> {
                                it.onError(value.errno)
                            }
                        }
                    }
                }

                // Transport failures report -1, the same code as being offline, and are never
                // retried.
                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback?.onError(-1)
                }
            })
        }

        @JvmStatic
        fun resolvePushIdUploadParams(map: MutableMap<String, Any?>): MutableMap<String, Any?> {
            val connectionParams = BusinessApiManager.getInstance().config?.callback?.getExtraPushUploadParams()

            if (connectionParams != null && connectionParams.isNotEmpty()) {
                map.putAll(connectionParams)
            }

            return map
        }
    }
}
