package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * An order the driver won. A Wire message of the push protocol.
 */
public final class OspreyOrderStriveSuccReq extends Message {

    private OspreyOrderStriveSuccReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OspreyOrderStriveSuccReq;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public static final class Builder extends Message.Builder<OspreyOrderStriveSuccReq> {

        public Builder() {
        }

        public Builder(OspreyOrderStriveSuccReq message) {
            super(message);
        }

        @Override
        public OspreyOrderStriveSuccReq build() {
            return new OspreyOrderStriveSuccReq(this);
        }
    }
}
