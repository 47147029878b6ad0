package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A message of the unified message channel, keyed by its id. A Wire message of the push protocol.
 */
public final class UnifyReq extends Message {
    public static final Integer DEFAULT_ID = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer id;

    public UnifyReq(Integer id) {
        this.id = id;
    }

    private UnifyReq(Builder builder) {
        this(builder.id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UnifyReq)) {
            return false;
        }
        UnifyReq o = (UnifyReq) other;
        return equals(id, o.id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (id != null ? id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UnifyReq> {
        public Integer id;

        public Builder() {
        }

        public Builder(UnifyReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.id = message.id;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        @Override
        public UnifyReq build() {
            return new UnifyReq(this);
        }
    }
}
