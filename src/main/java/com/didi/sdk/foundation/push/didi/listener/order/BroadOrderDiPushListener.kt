/*
 * Ties the generic push listener base to the new-order broadcast payload, DriverNewOrderComingReq.
 * Its three final overrides fix the message and payload types, and concrete subclasses supply the
 * rest.
 */
package com.didi.sdk.foundation.push.didi.listener.order

import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 广播单
 */
abstract class BroadOrderDiPushListener :
    AbsNormalDiPushListener<DriverNewOrderComingReq>() {

    /**
     * Final, so no subclass can rebind this listener to another outer message type.
     */
    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeDriverNewOrderComingReq
    }

    final override fun getPayloadMsgTypeClazz(): Class<DriverNewOrderComingReq> {
        return DriverNewOrderComingReq::class.java
    }
}
