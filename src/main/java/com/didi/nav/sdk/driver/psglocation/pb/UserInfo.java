package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The passenger whose location is asked for: the order, the asker's role, the user id and the
 * business type. A Wire message of the user-location protocol.
 */
public final class UserInfo extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String orderId;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer role;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long userId;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer bizType;

    public UserInfo(String orderId, Integer role, Long userId, Integer bizType) {
        this.orderId = orderId;
        this.role = role;
        this.userId = userId;
        this.bizType = bizType;
    }

    private UserInfo(Builder builder) {
        this(builder.orderId, builder.role, builder.userId, builder.bizType);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserInfo> {
        public String orderId;
        public Integer role;
        public Long userId;
        public Integer bizType;

        public Builder() {
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder role(Integer role) {
            this.role = role;
            return this;
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        @Override
        public UserInfo build() {
            return new UserInfo(this);
        }
    }
}
