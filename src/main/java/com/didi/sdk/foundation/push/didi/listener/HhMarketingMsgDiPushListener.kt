package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener

/**
 * The JSON push of a recommended (marketing) message ([PushMessageType.kPushMessageTypeCommonMsgReq]).
 */
abstract class HhMarketingMsgDiPushListener : HhAbsNormalDiPushListener() {

    override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeCommonMsgReq.value
}
