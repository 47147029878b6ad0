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
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long msg_id;
    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public final Boolean need_rsp;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer product;
    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long activity_id;
    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long task_id;

    private PushMsg(Builder builder) {
        this.type = builder.type;
        this.payload = builder.payload;
        this.p_id = builder.p_id;
        this.msg_id = builder.msg_id;
        this.need_rsp = builder.need_rsp;
        this.product = builder.product;
        this.activity_id = builder.activity_id;
        this.task_id = builder.task_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PushMsg)) return false;
        PushMsg o = (PushMsg) other;
        return true && equals(type, o.type) && equals(payload, o.payload) && equals(p_id, o.p_id)
                && equals(msg_id, o.msg_id) && equals(need_rsp, o.need_rsp) && equals(product, o.product)
                && equals(activity_id, o.activity_id) && equals(task_id, o.task_id);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + (payload != null ? payload.hashCode() : 0);
        result = result * 37 + (p_id != null ? p_id.hashCode() : 0);
        result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
        result = result * 37 + (need_rsp != null ? need_rsp.hashCode() : 0);
        result = result * 37 + (product != null ? product.hashCode() : 0);
        result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
        result = result * 37 + (task_id != null ? task_id.hashCode() : 0);
        return result;
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public ByteString payload;
        public Long p_id;
        public Long msg_id;
        public Boolean need_rsp;
        public Integer product;
        public Long activity_id;
        public Long task_id;

        public Builder() {
        }

        public Builder(PushMsg message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.payload = message.payload;
            this.p_id = message.p_id;
            this.msg_id = message.msg_id;
            this.need_rsp = message.need_rsp;
            this.product = message.product;
            this.activity_id = message.activity_id;
            this.task_id = message.task_id;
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

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder need_rsp(Boolean need_rsp) {
            this.need_rsp = need_rsp;
            return this;
        }

        public Builder product(Integer product) {
            this.product = product;
            return this;
        }

        public Builder activity_id(Long activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public Builder task_id(Long task_id) {
            this.task_id = task_id;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
