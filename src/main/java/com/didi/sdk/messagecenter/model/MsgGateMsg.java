package com.didi.sdk.messagecenter.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * The envelope of a message-gate message. A Wire message of the push protocol.
 */
public final class MsgGateMsg extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long msg_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer msg_type;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer business_id;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer source;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer app_type;

    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString msg_content;

    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long msg_st;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String pull_url;

    private MsgGateMsg(Builder builder) {
        this.msg_id = builder.msg_id;
        this.msg_type = builder.msg_type;
        this.business_id = builder.business_id;
        this.source = builder.source;
        this.app_type = builder.app_type;
        this.msg_content = builder.msg_content;
        this.msg_st = builder.msg_st;
        this.pull_url = builder.pull_url;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MsgGateMsg)) {
            return false;
        }
        MsgGateMsg o = (MsgGateMsg) other;
        return equals(msg_id, o.msg_id) && equals(msg_type, o.msg_type)
                && equals(business_id, o.business_id) && equals(source, o.source)
                && equals(app_type, o.app_type) && equals(msg_content, o.msg_content)
                && equals(msg_st, o.msg_st) && equals(pull_url, o.pull_url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            Object[] fields = {msg_id, msg_type, business_id, source, app_type, msg_content, msg_st, pull_url};
            for (Object field : fields) {
                result = result * 37 + (field != null ? field.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgGateMsg> {
        public Long msg_id;
        public Integer msg_type;
        public Integer business_id;
        public Integer source;
        public Integer app_type;
        public ByteString msg_content;
        public Long msg_st;
        public String pull_url;

        public Builder() {
        }

        @Override
        public MsgGateMsg build() {
            return new MsgGateMsg(this);
        }
    }
}
