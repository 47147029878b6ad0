/*
 * Ties the push listener base to the strive-success payload, OspreyOrderStriveSuccReq. All three
 * type hooks are final, so concrete subclasses cannot rebind them.
 */
package com.didi.sdk.foundation.push.didi.listener.order

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveSuccReq
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 抢单成功
 */
abstract class OrderStriveSucceedDiPushListener:
    AbsNormalDiPushListener<OspreyOrderStriveSuccReq>() {

    /**
     * Returns the same outer message type as the other order listeners here; only the payload enum
     * and class differ.
     */
    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq
    }

    final override fun getPayloadMsgTypeClazz(): Class<OspreyOrderStriveSuccReq> {
        return OspreyOrderStriveSuccReq :: class.java
    }
}
