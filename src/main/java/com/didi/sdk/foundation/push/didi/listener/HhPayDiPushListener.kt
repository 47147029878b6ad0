package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener

/**
 * The JSON push of a payment result ([PushMessageType.kPushMessageTypeDriverMsgPayReq]).
 */
abstract class HhPayDiPushListener : HhAbsNormalDiPushListener() {

    override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeDriverMsgPayReq.value
}
