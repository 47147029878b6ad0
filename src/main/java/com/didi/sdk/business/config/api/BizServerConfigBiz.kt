/*
 * Requests configuration from a business server. doGetConfig builds a request against the given
 * base URL and path, adds a fixed config version, client type parameters and the driver's phone
 * number, and hands it to NetManager. The String response goes to the optional callback on a
 * worker thread.
 */
package com.didi.sdk.business.config.api

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * 内部类，向业务服务端请求配置。
 */
internal class BizServerConfigBiz {
    companion object {
        //客户端类型-android
        private const val APP_TYPE_ANDROID = 1
        //客户端类型-ios
        private const val APP_TYPE_IOS = 2

        private val CALLBACK_THREAD_TYPE = ThreadType.WORKER

        private const val DEFAULT_CONFIG_VERSION = "0.1"

        @JvmOverloads
        fun doGetConfig(
            baseUrl: String, apiName: String, callback: NetRequestCallback<String>? = null) {
            // Sending runs inside Schedulers.executeSequencely, so doGetConfig returns before the
            // request is sent. The phone number is also read inside that task, not when
            // doGetConfig is called.
            Schedulers.executeSequencely {
                NetManager.getInstance().send(
                    NetRequest.NetRequestBuilder()
                        .setBaseUrl(baseUrl)
                        .setPath(apiName)
                        .addParam("version", DEFAULT_CONFIG_VERSION)
                        .addParam("apptype", APP_TYPE_ANDROID)
                        .addParam("ostype", APP_TYPE_IOS)
                        .addParam("phone", DriverInfoService.getInstance().phone)
                        .setThreadType(CALLBACK_THREAD_TYPE)
                        .build(),
                    callback
                )
            }
        }
    }
}
