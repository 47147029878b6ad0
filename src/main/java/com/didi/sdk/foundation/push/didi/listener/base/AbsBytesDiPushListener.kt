package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.DPushListener
import com.didi.sdk.foundation.push.didi.api.WireProvider

/** A DiPush listener that gets its payload as bytes and decodes it itself. */
abstract class AbsBytesDiPushListener : DPushListener(), DiPushListener {

    abstract fun onReceived(bytes: ByteArray?)

    override fun getCode(): Int = getMsgTypeEnum().value

    override fun getSubCode(): Int = getPayloadTypeEnum()?.value ?: VALUE_DEFAULT

    override fun onReceive(data: ByteArray?) {
        onReceived(payloadOf(WireProvider(), data))
    }
}
