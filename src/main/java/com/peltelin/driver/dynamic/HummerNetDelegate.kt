package com.peltelin.driver.dynamic

import com.didi.hummer.adapter.http.HttpCallback
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.ResponseListener
import com.didi.sdk.foundation.net.core.NetRequestType
import com.lorretro.libdynamic.net.DynamicNet
import java.lang.reflect.Type

/**
 * Sends the Hummer scripts' requests through the app's [NetManager]; the reply text reaches the
 * callback, a failure answers null.
 */
class HummerNetDelegate : DynamicNet.HummerHttpDelegate {

    @Suppress("UNCHECKED_CAST")
    override fun <T> request(url: String?, method: String?, timeout: Int, headers: Map<String?, Any?>?,
                             params: Map<String?, Any?>?, callback: HttpCallback<T>?, type: Type?) {
        val request = NetRequest.NetRequestBuilder().url(url)
                .setRequestType(if ("POST".equals(method, true)) NetRequestType.POST else NetRequestType.GET)
                .addParams(params as Map<String, *>?)
                .addHeaders(headers as Map<String, *>?)
                .setTimeout(timeout)
                .build()
        NetManager.getInstance().send(request, object : ResponseListener<String> {
            override fun onReceiveResponse(tag: String?, response: String?) {
                callback?.onResult(response as T)
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                callback?.onResult(null as T)
            }
        })
    }
}
