package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * An order cancelled for the driver. A Wire message of the push protocol.
 */
public final class DriverOrderCancelledReq extends Message {

    private DriverOrderCancelledReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DriverOrderCancelledReq;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public static final class Builder extends Message.Builder<DriverOrderCancelledReq> {

        public Builder() {
        }

        public Builder(DriverOrderCancelledReq message) {
            super(message);
        }

        @Override
        public DriverOrderCancelledReq build() {
            return new DriverOrderCancelledReq(this);
        }
    }
}
