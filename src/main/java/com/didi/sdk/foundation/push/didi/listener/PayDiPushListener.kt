/*
 * Fixes the app-push message type, the driver pay payload type and the DriverMsgPayReq payload
 * class as final overrides. A concrete subclass supplies only what the base still leaves open.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.DriverMsgPayReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class PayDiPushListener : AbsNormalDiPushListener<DriverMsgPayReq>() {
    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeDriverMsgPayReq
    }

    final override fun getPayloadMsgTypeClazz(): Class<DriverMsgPayReq> {
        return DriverMsgPayReq::class.java
    }
}
