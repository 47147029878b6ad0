package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.didichuxing.foundation.spi.annotation.ServiceInterface
import com.squareup.wire.Wire
import java.io.IOException

/**
 * A DiPush listener found through the service loader; DiPushCenter registers those that are
 * [com.didi.sdk.dpush.DPushListener]s.
 */
@ServiceInterface
interface DiPushListener {

    fun getMsgTypeEnum(): MsgType

    /** the payload type inside an app push message, or null for a message matched by its type alone. */
    fun getPayloadTypeEnum(): PushMessageType?
}

/**
 * The bytes a typed listener decodes: the payload of the BinaryMsg for a listener with a payload
 * type, the data itself otherwise; null when the data can't be read.
 */
internal fun DiPushListener.payloadOf(wire: Wire, data: ByteArray?): ByteArray? {
    if (data == null) return null
    if (getPayloadTypeEnum() == null) return data
    return try {
        wire.parseFrom(data, BinaryMsg::class.java).payload?.toByteArray()
    } catch (e: IOException) {
        null
    }
}
