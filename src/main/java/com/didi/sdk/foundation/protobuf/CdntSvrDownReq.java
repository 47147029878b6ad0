package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * The push server going down. A Wire message of the push protocol.
 */
public final class CdntSvrDownReq extends Message {

    private CdntSvrDownReq(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CdntSvrDownReq;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public static final class Builder extends Message.Builder<CdntSvrDownReq> {

        public Builder() {
        }

        public Builder(CdntSvrDownReq message) {
            super(message);
        }

        @Override
        public CdntSvrDownReq build() {
            return new CdntSvrDownReq(this);
        }
    }
}
