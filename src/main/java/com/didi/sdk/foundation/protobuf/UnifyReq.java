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

    /** the message body, JSON text. */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg_body;

    public UnifyReq(Integer id, String msg_body) {
        this.id = id;
        this.msg_body = msg_body;
    }

    private UnifyReq(Builder builder) {
        this(builder.id, builder.msg_body);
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
        return equals(id, o.id) && equals(msg_body, o.msg_body);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (msg_body != null ? msg_body.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UnifyReq> {
        public Integer id;
        public String msg_body;

        public Builder() {
        }

        public Builder(UnifyReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.id = message.id;
            this.msg_body = message.msg_body;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder msg_body(String msg_body) {
            this.msg_body = msg_body;
            return this;
        }

        @Override
        public UnifyReq build() {
            return new UnifyReq(this);
        }
    }
}
