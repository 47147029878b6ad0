package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * An order the driver did not win. A Wire message of the push protocol.
 */
public final class OspreyOrderStriveFailReq extends Message {

    private OspreyOrderStriveFailReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OspreyOrderStriveFailReq;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public static final class Builder extends Message.Builder<OspreyOrderStriveFailReq> {

        public Builder() {
        }

        public Builder(OspreyOrderStriveFailReq message) {
            super(message);
        }

        @Override
        public OspreyOrderStriveFailReq build() {
            return new OspreyOrderStriveFailReq(this);
        }
    }
}
