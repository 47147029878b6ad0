package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Kind of a long-connection message. The numbers are the ones the push stand-in speaks.
 */
public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(1),
    kMsgTypeCdntSvrDownReq(2),
    kMsgTypeDispatchSvrNoRspReq(3),
    kMsgTypeTransRsp(4),
    /** an app push message whose body is JSON text: {"type": payload type, "data": {...}}. */
    kMsgTypeHhPushMessageReq(5);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
