package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.DPushListener
import com.didi.sdk.foundation.push.didi.api.WireProvider

/** A DiPush listener whose payload is UTF-8 text. */
abstract class AbsStringDiPushListener : DPushListener(), DiPushListener {

    abstract fun onReceived(msg: String?)

    override fun getCode(): Int = getMsgTypeEnum().value

    override fun getSubCode(): Int = getPayloadTypeEnum()?.value ?: VALUE_DEFAULT

    override fun onReceive(data: ByteArray?) {
        onReceived(payloadOf(WireProvider(), data)?.toString(Charsets.UTF_8))
    }
}
