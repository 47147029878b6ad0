package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A new order offered to the driver. A Wire message of the push protocol.
 */
public final class DriverNewOrderComingReq extends Message {
    public static final String DEFAULT_OID = "";
    public static final String DEFAULT_PUSH_TOKEN = "";
    public static final Integer DEFAULT_PULL_TYPE = 0;
    public static final Integer DEFAULT_SERVICE_TYPE = 0;
    public static final Integer DEFAULT_HISTORY_NUM = 0;
    public static final Integer DEFAULT_FORCE_PLAY = 0;
    public static final String DEFAULT_PLAY_TXT = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String oid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String push_token;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer pull_type;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer service_type;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer history_num;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer force_play;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String play_txt;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer is_serial;

    public DriverNewOrderComingReq(String oid, String push_token, Integer pull_type, Integer service_type, Integer history_num, Integer force_play, String play_txt, Integer is_serial) {
        this.oid = oid;
        this.push_token = push_token;
        this.pull_type = pull_type;
        this.service_type = service_type;
        this.history_num = history_num;
        this.force_play = force_play;
        this.play_txt = play_txt;
        this.is_serial = is_serial;
    }

    private DriverNewOrderComingReq(Builder builder) {
        this(builder.oid, builder.push_token, builder.pull_type, builder.service_type, builder.history_num, builder.force_play, builder.play_txt, builder.is_serial);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverNewOrderComingReq)) {
            return false;
        }
        DriverNewOrderComingReq o = (DriverNewOrderComingReq) other;
        return equals(oid, o.oid)
                && equals(push_token, o.push_token)
                && equals(pull_type, o.pull_type)
                && equals(service_type, o.service_type)
                && equals(history_num, o.history_num)
                && equals(force_play, o.force_play)
                && equals(play_txt, o.play_txt)
                && equals(is_serial, o.is_serial);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (oid != null ? oid.hashCode() : 0);
            result = result * 37 + (push_token != null ? push_token.hashCode() : 0);
            result = result * 37 + (pull_type != null ? pull_type.hashCode() : 0);
            result = result * 37 + (service_type != null ? service_type.hashCode() : 0);
            result = result * 37 + (history_num != null ? history_num.hashCode() : 0);
            result = result * 37 + (force_play != null ? force_play.hashCode() : 0);
            result = result * 37 + (play_txt != null ? play_txt.hashCode() : 0);
            result = result * 37 + (is_serial != null ? is_serial.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverNewOrderComingReq> {
        public String oid;
        public String push_token;
        public Integer pull_type;
        public Integer service_type;
        public Integer history_num;
        public Integer force_play;
        public String play_txt;
        public Integer is_serial;

        public Builder() {
        }

        public Builder(DriverNewOrderComingReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.oid = message.oid;
            this.push_token = message.push_token;
            this.pull_type = message.pull_type;
            this.service_type = message.service_type;
            this.history_num = message.history_num;
            this.force_play = message.force_play;
            this.play_txt = message.play_txt;
            this.is_serial = message.is_serial;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder push_token(String push_token) {
            this.push_token = push_token;
            return this;
        }

        public Builder pull_type(Integer pull_type) {
            this.pull_type = pull_type;
            return this;
        }

        public Builder service_type(Integer service_type) {
            this.service_type = service_type;
            return this;
        }

        public Builder history_num(Integer history_num) {
            this.history_num = history_num;
            return this;
        }

        public Builder force_play(Integer force_play) {
            this.force_play = force_play;
            return this;
        }

        public Builder play_txt(String play_txt) {
            this.play_txt = play_txt;
            return this;
        }

        public Builder is_serial(Integer is_serial) {
            this.is_serial = is_serial;
            return this;
        }

        @Override
        public DriverNewOrderComingReq build() {
            return new DriverNewOrderComingReq(this);
        }
    }
}
