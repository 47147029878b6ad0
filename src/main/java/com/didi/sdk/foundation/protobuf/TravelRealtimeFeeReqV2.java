package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * The running fee of a trip. A Wire message of the push protocol.
 */
public final class TravelRealtimeFeeReqV2 extends Message {

    private TravelRealtimeFeeReqV2(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TravelRealtimeFeeReqV2;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public static final class Builder extends Message.Builder<TravelRealtimeFeeReqV2> {

        public Builder() {
        }

        public Builder(TravelRealtimeFeeReqV2 message) {
            super(message);
        }

        @Override
        public TravelRealtimeFeeReqV2 build() {
            return new TravelRealtimeFeeReqV2(this);
        }
    }
}
