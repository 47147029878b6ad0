/*
 * Fixes the message type and IM payload type for subclasses that handle string pushes. The
 * overrides are final, so a subclass cannot route itself to a different payload type.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsStringDiPushListener

/**
 *  kPushMessageTypeIM
 *  IM消息下发
 */
abstract class IMDiPushListener : AbsStringDiPushListener() {

    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeIM
    }

}
