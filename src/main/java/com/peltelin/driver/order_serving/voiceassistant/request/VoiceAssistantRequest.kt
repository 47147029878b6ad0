package com.peltelin.driver.order_serving.voiceassistant.request

import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.voiceassistant.model.VoiceAssistantInteractResponse

/**
 * Asks the assistant service what to do with an intention in the current order; answered on the
 * main thread. Returns the request's handle, for NetManager.cancelRequest.
 */
class VoiceAssistantRequest {

    fun request(
        intention: String?, intentionScene: Int?, sceneId: Int?, processId: String?,
        orderId: String?, callback: NetCallback<VoiceAssistantInteractResponse>
    ): Any? {
        val request = NetRequest.NetRequestBuilder()
            .setPath("dVoiceAssistantInteract/index")
            .addParam("intention", intention)
            .addParam("intention_scene", intentionScene)
            .addParam("scene_id", sceneId)
            .addParam("process_id", processId)
            .addParam("oid", orderId)
            .setThreadType(ThreadType.MAIN)
            .build()
        return NetManager.getInstance().send(request, callback)
    }
}
