package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.DPushListener
import com.didi.sdk.foundation.push.didi.api.WireProvider
import com.squareup.wire.Message
import com.squareup.wire.Wire
import java.io.IOException

/** A DiPush listener whose payload is decoded as the Wire message [T]. */
abstract class AbsNormalDiPushListener<T : Message> : DPushListener(), DiPushListener {

    abstract fun getPayloadMsgTypeClazz(): Class<T>

    abstract fun onReceived(wire: Wire, msg: T)

    override fun getCode(): Int = getMsgTypeEnum().value

    override fun getSubCode(): Int = getPayloadTypeEnum()?.value ?: VALUE_DEFAULT

    override fun onReceive(data: ByteArray?) {
        val wire = WireProvider()
        val payload = payloadOf(wire, data) ?: return
        val msg = try {
            wire.parseFrom(payload, getPayloadMsgTypeClazz())
        } catch (e: IOException) {
            return
        }
        onReceived(wire, msg)
    }
}
