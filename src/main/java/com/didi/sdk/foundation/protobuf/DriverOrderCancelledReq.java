package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * An order that was cancelled. A Wire message of the push protocol.
 */
public final class DriverOrderCancelledReq extends Message {
    public static final String DEFAULT_OID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String oid;

    public DriverOrderCancelledReq(String oid) {
        this.oid = oid;
    }

    private DriverOrderCancelledReq(Builder builder) {
        this(builder.oid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverOrderCancelledReq)) {
            return false;
        }
        DriverOrderCancelledReq o = (DriverOrderCancelledReq) other;
        return equals(oid, o.oid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (oid != null ? oid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderCancelledReq> {
        public String oid;

        public Builder() {
        }

        public Builder(DriverOrderCancelledReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.oid = message.oid;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        @Override
        public DriverOrderCancelledReq build() {
            return new DriverOrderCancelledReq(this);
        }
    }
}
