package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * An order taken by someone. A Wire message of the push protocol.
 */
public final class OspreyOrderStrivedReq extends Message {

    private OspreyOrderStrivedReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OspreyOrderStrivedReq;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public static final class Builder extends Message.Builder<OspreyOrderStrivedReq> {

        public Builder() {
        }

        public Builder(OspreyOrderStrivedReq message) {
            super(message);
        }

        @Override
        public OspreyOrderStrivedReq build() {
            return new OspreyOrderStrivedReq(this);
        }
    }
}
