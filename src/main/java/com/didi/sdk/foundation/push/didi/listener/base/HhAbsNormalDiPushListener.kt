package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.DPushListener
import com.didi.sdk.foundation.protobuf.MsgType
import org.json.JSONException
import org.json.JSONObject

/**
 * A listener on the JSON push channel ([MsgType.kMsgTypeHhPushMessageReq]): a message is the UTF-8
 * text `{"type": <payload type>, "data": {...}}`, and only those of [getHhPushDataType] reach
 * [onReceive], with their data object.
 */
abstract class HhAbsNormalDiPushListener : DPushListener() {

    abstract fun getHhPushDataType(): Int

    abstract fun onReceive(data: JSONObject?)

    override fun getCode(): Int = MsgType.kMsgTypeHhPushMessageReq.value

    override fun onReceive(data: ByteArray?) {
        data ?: return
        val json = try {
            JSONObject(data.toString(Charsets.UTF_8))
        } catch (e: JSONException) {
            return
        }
        if (json.optInt("type", -1) == getHhPushDataType()) {
            onReceive(json.optJSONObject("data"))
        }
    }
}
