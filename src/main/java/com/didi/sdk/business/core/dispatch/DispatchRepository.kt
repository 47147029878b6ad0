package com.didi.sdk.business.core.dispatch

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.core.dispatch.model.DispatchArrivedResponse
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest

/**
 * The dispatch task's requests: accept, end, arrival and its live detail. A reply with errno 0
 * reaches onSuccess, any other reply or a failure reaches onFail.
 */
object DispatchRepository {

    interface Callback {
        fun onSuccess(data: Any?)

        fun onFail(response: Any?)
    }

    fun accept(dispatchId: String, callback: Callback) {
        send("dDispatchAccept", mapOf("dispatch_id" to dispatchId), object : Forward<BaseNetResponse>(callback) {})
    }

    fun end(dispatchId: String, eventType: Int, callback: Callback) {
        send("dDispatchEnd", mapOf("dispatch_id" to dispatchId, "event_type" to eventType),
            object : Forward<BaseNetResponse>(callback) {})
    }

    fun getOnceDispatchDetailData(dispatchId: String, scene: Int?, action: Int?, callback: Callback) {
        send("dGetDispatchDetail", mapOf("dispatch_id" to dispatchId, "scene" to scene, "action" to action),
            object : Forward<DispatchDetailResponse>(callback) {})
    }

    fun requestDispatchArrived(dispatchId: String, callback: Callback) {
        send("dDispatchArrived", mapOf("dispatch_id" to dispatchId), object : Forward<DispatchArrivedResponse>(callback) {})
    }

    private fun send(path: String, params: Map<String, Any?>, callback: Forward<*>) {
        val builder = NetRequest.NetRequestBuilder()
            .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
            .setPath(path)
        params.forEach { (key, value) -> if (value != null) builder.addParam(key, value) }
        NetManager.getInstance().send(builder.build(), callback)
    }

    /** Hands a reply of type T on to the callback; subclassed with T so that NetManager parses T. */
    private open class Forward<T : BaseNetResponse>(private val callback: Callback) : NetCallback<T> {
        override fun onReceiveResponse(tag: String?, response: T?) {
            if (response != null && response.errno == 0) callback.onSuccess(response) else callback.onFail(response)
        }

        override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
            callback.onFail(error)
        }
    }
}
