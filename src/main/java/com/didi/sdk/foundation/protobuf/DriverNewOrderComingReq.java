package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * A new order offered to the driver. A Wire message of the push protocol.
 */
public final class DriverNewOrderComingReq extends Message {

    private DriverNewOrderComingReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DriverNewOrderComingReq;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public static final class Builder extends Message.Builder<DriverNewOrderComingReq> {

        public Builder() {
        }

        public Builder(DriverNewOrderComingReq message) {
            super(message);
        }

        @Override
        public DriverNewOrderComingReq build() {
            return new DriverNewOrderComingReq(this);
        }
    }
}
