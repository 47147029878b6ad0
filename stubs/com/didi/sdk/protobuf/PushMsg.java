/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/** A Wire message of the push protocol. */
public final class PushMsg extends Message {
    public static final Integer DEFAULT_TYPE = 0;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString payload;

    /** the push id, for the arrival receipt. */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long p_id;

    private PushMsg(Builder builder) {
        this.type = builder.type;
        this.payload = builder.payload;
        this.p_id = builder.p_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PushMsg)) return false;
        PushMsg o = (PushMsg) other;
        return true && equals(type, o.type) && equals(payload, o.payload) && equals(p_id, o.p_id);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + (payload != null ? payload.hashCode() : 0);
        result = result * 37 + (p_id != null ? p_id.hashCode() : 0);
        return result;
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public ByteString payload;
        public Long p_id;

        public Builder() {
        }

        public Builder(PushMsg message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.payload = message.payload;
            this.p_id = message.p_id;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        public Builder p_id(Long p_id) {
            this.p_id = p_id;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
