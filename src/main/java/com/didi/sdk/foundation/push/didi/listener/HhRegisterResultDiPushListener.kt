package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener

/**
 * The JSON push of the driver's registration result ([PushMessageType.kPushMessageTypeDriverRegisterResultReq]).
 */
abstract class HhRegisterResultDiPushListener : HhAbsNormalDiPushListener() {

    override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeDriverRegisterResultReq.value
}
