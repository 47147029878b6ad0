package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Extra information sent with a broadcast order. A Wire message of the push protocol.
 */
public final class DriverBroadcastOrderExtraInfo extends Message {
    public DriverBroadcastOrderExtraInfo() {
    }

    private DriverBroadcastOrderExtraInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverBroadcastOrderExtraInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverBroadcastOrderExtraInfo> {

        public Builder() {
        }

        public Builder(DriverBroadcastOrderExtraInfo message) {
            super(message);
            if (message == null) {
                return;
            }
        }

        @Override
        public DriverBroadcastOrderExtraInfo build() {
            return new DriverBroadcastOrderExtraInfo(this);
        }
    }
}
