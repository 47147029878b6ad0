package com.didiglobal.rabbit.trans.pb;

import com.squareup.wire.ProtoEnum;

/** Payload type of the app push messages that carry a backend's answer to a request sent over the push channel. */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeTransBackendRsp(15);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
