/*
 * Fixes message type kMsgTypeCdntSvrDownReq and payload class CdntSvrDownReq as final overrides,
 * leaving the class abstract so a subclass implements the remaining base members.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.CdntSvrDownReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class CdntSvrDownDiPushListener:AbsNormalDiPushListener<CdntSvrDownReq>(){
    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeCdntSvrDownReq
    }

    /**
     * Returns null, so this listener names no payload subtype, unlike the app-push listeners.
     */
    final override fun getPayloadTypeEnum(): PushMessageType? {
        return null
    }

    final override fun getPayloadMsgTypeClazz(): Class<CdntSvrDownReq> {
        return CdntSvrDownReq::class.java
    }
}
