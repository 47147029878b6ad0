package com.didiglobal.rabbit.trans.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/** An app push message as Rabbit hands it on: the fields of the push client's PushMsg. */
public final class PushMsg extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString payload;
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

    private PushMsg(Builder b) {
        this.type = b.type;
        this.payload = b.payload;
        this.p_id = b.p_id;
        this.msg_id = b.msg_id;
        this.need_rsp = b.need_rsp;
        this.product = b.product;
        this.activity_id = b.activity_id;
        this.task_id = b.task_id;
        setBuilder(b);
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        private Integer type;
        private ByteString payload;
        private Long p_id;
        private Long msg_id;
        private Boolean need_rsp;
        private Integer product;
        private Long activity_id;
        private Long task_id;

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
