package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * The driver's report of the orders filtered out. A Wire message of the push protocol.
 */
public final class DriverFilterOrderReq extends Message {
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PUSH_TOKEN = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String push_token;

    @ProtoField(tag = 4)
    public final LastFilter lastFilter;

    public DriverFilterOrderReq(String phone, String token, String push_token, LastFilter lastFilter) {
        this.phone = phone;
        this.token = token;
        this.push_token = push_token;
        this.lastFilter = lastFilter;
    }

    private DriverFilterOrderReq(Builder builder) {
        this(builder.phone, builder.token, builder.push_token, builder.lastFilter);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverFilterOrderReq)) {
            return false;
        }
        DriverFilterOrderReq o = (DriverFilterOrderReq) other;
        return equals(phone, o.phone)
                && equals(token, o.token)
                && equals(push_token, o.push_token)
                && equals(lastFilter, o.lastFilter);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (push_token != null ? push_token.hashCode() : 0);
            result = result * 37 + (lastFilter != null ? lastFilter.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The order filtered last, and how.
     */
    public static final class LastFilter extends Message {
        public static final String DEFAULT_ORDER_ID = "";
        public static final Integer DEFAULT_FILTER_TYPE = 0;
        public static final Integer DEFAULT_BROADCAST_TYPE = 0;
        public static final Integer DEFAULT_HISTORY_NUM = 0;
        public static final String DEFAULT_CURRENT_PAGE = "";
        public static final ByteString DEFAULT_SEND_INFO = ByteString.EMPTY;

        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String order_id;

        @ProtoField(tag = 2, type = Message.Datatype.INT32)
        public final Integer filter_type;

        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public final Integer broadcast_type;

        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public final Integer history_num;

        @ProtoField(tag = 5, type = Message.Datatype.STRING)
        public final String current_page;

        @ProtoField(tag = 6, type = Message.Datatype.BYTES)
        public final ByteString send_info;

        public LastFilter(String order_id, Integer filter_type, Integer broadcast_type, Integer history_num, String current_page, ByteString send_info) {
            this.order_id = order_id;
            this.filter_type = filter_type;
            this.broadcast_type = broadcast_type;
            this.history_num = history_num;
            this.current_page = current_page;
            this.send_info = send_info;
        }

        private LastFilter(Builder builder) {
            this(builder.order_id, builder.filter_type, builder.broadcast_type, builder.history_num, builder.current_page, builder.send_info);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof LastFilter)) {
                return false;
            }
            LastFilter o = (LastFilter) other;
            return equals(order_id, o.order_id)
                    && equals(filter_type, o.filter_type)
                    && equals(broadcast_type, o.broadcast_type)
                    && equals(history_num, o.history_num)
                    && equals(current_page, o.current_page)
                    && equals(send_info, o.send_info);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = result * 37 + (order_id != null ? order_id.hashCode() : 0);
                result = result * 37 + (filter_type != null ? filter_type.hashCode() : 0);
                result = result * 37 + (broadcast_type != null ? broadcast_type.hashCode() : 0);
                result = result * 37 + (history_num != null ? history_num.hashCode() : 0);
                result = result * 37 + (current_page != null ? current_page.hashCode() : 0);
                result = result * 37 + (send_info != null ? send_info.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<LastFilter> {
            public String order_id;
            public Integer filter_type;
            public Integer broadcast_type;
            public Integer history_num;
            public String current_page;
            public ByteString send_info;

            public Builder() {
            }

            public Builder(LastFilter message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.order_id = message.order_id;
                this.filter_type = message.filter_type;
                this.broadcast_type = message.broadcast_type;
                this.history_num = message.history_num;
                this.current_page = message.current_page;
                this.send_info = message.send_info;
            }

            public Builder order_id(String order_id) {
                this.order_id = order_id;
                return this;
            }

            public Builder filter_type(Integer filter_type) {
                this.filter_type = filter_type;
                return this;
            }

            public Builder broadcast_type(Integer broadcast_type) {
                this.broadcast_type = broadcast_type;
                return this;
            }

            public Builder history_num(Integer history_num) {
                this.history_num = history_num;
                return this;
            }

            public Builder current_page(String current_page) {
                this.current_page = current_page;
                return this;
            }

            public Builder send_info(ByteString send_info) {
                this.send_info = send_info;
                return this;
            }

            @Override
            public LastFilter build() {
                return new LastFilter(this);
            }
        }
    }


    public static final class Builder extends Message.Builder<DriverFilterOrderReq> {
        public String phone;
        public String token;
        public String push_token;
        public LastFilter lastFilter;

        public Builder() {
        }

        public Builder(DriverFilterOrderReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.phone = message.phone;
            this.token = message.token;
            this.push_token = message.push_token;
            this.lastFilter = message.lastFilter;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder push_token(String push_token) {
            this.push_token = push_token;
            return this;
        }

        public Builder lastFilter(LastFilter lastFilter) {
            this.lastFilter = lastFilter;
            return this;
        }

        @Override
        public DriverFilterOrderReq build() {
            return new DriverFilterOrderReq(this);
        }
    }
}
