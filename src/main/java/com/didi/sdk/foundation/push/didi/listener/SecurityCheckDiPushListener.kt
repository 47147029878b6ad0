/*
 * Fixes the app-push message type, the security client-check payload type and the
 * SecurityCommonClientCheckReq class as final overrides. The class stays abstract, so a concrete
 * subclass implements the remaining base members.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.SecurityCommonClientCheckReq
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class SecurityCheckDiPushListener : AbsNormalDiPushListener<SecurityCommonClientCheckReq>() {
    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    /**
     * The pay and map listeners share kMsgTypeAppPushMessageReq, so this value alone sets this
     * listener apart from them.
     */
    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeSecurityCommonClientCheckReq
    }

    final override fun getPayloadMsgTypeClazz(): Class<SecurityCommonClientCheckReq> {
        return SecurityCommonClientCheckReq::class.java
    }
}
