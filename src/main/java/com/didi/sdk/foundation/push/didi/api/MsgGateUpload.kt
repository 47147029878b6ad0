/*
 * Reports app push messages back to the server. When a received frame has the app-push-message
 * request type, its bytes are decoded as a PushMsg with Wire. If that message has a p_id, a GET
 * request to /server/msgmonitor/update sends it with a fixed state value and the push client's
 * token. generateKey builds its key from that same message type. One Wire instance is created
 * lazily through WireProvider and shared by all instances.
 */
package com.didi.sdk.foundation.push.didi.api

import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.PushManager
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration
import com.squareup.wire.Wire

@ProcedureDeclaration(PushReceiveListener::class)
class MsgGateUpload : PushKey, PushReceiveListener<ByteArrayPushResponse> {

    override fun onReceive(response: ByteArrayPushResponse) {
        // Frames of any other message type are ignored.
        if (response.msgType == MsgType.kMsgTypeAppPushMessageReq.value) {
            // A parse failure becomes null instead of an exception, so malformed bytes and
            // messages without a p_id both end with no request.
            val msg = runCatching {
                sWire.parseFrom(response.originData, PushMsg::class.java)
            }.getOrNull()?.takeIf { it.p_id != null }

            msg?.run {
                uploadPushId(p_id.toString())
            }
        }
    }

    private fun uploadPushId(pId: String) {
        val client = NetManager.getInstance()
        val baseUrl = PushManager.baseUrl
        val key = PushClient.getClient().option.token

        NetRequest.NetRequestBuilder()
            .setRequestType(NetRequestType.GET)
            .url(NetManager.toUrl(baseUrl))
            .setPath("/server/msgmonitor/update")
            .addParams(
                PushFlavorConfig.resolvePushIdUploadParams(
                    mutableMapOf(
                        Pair("p_id", pId),
                        Pair("state", MSG_ARRIVED_PASS),
                        Pair("token", key)
                    )
                )
            )
            .build()
            .run {
                client.send(this, null)
            }
    }

    override fun generateKey(): Long {
        return PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value).generateKey()
    }

    companion object {
        /**
         * Sent as the state parameter of every upload request.
         */
        private const val MSG_ARRIVED_PASS = 3
        private val sWire: Wire by lazy(WireProvider)
    }
}
