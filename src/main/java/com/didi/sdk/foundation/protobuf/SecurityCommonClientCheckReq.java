package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * A security check asked of the client. A Wire message of the push protocol.
 */
public final class SecurityCommonClientCheckReq extends Message {

    private SecurityCommonClientCheckReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SecurityCommonClientCheckReq;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public static final class Builder extends Message.Builder<SecurityCommonClientCheckReq> {

        public Builder() {
        }

        public Builder(SecurityCommonClientCheckReq message) {
            super(message);
        }

        @Override
        public SecurityCommonClientCheckReq build() {
            return new SecurityCommonClientCheckReq(this);
        }
    }
}
