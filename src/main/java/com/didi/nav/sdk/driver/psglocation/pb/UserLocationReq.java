package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * Asks for the live locations of a trip's passengers. A Wire message of the user-location protocol.
 */
public final class UserLocationReq extends Message {

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = UserInfo.class)
    public final List<UserInfo> users;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String token;

    public UserLocationReq(List<UserInfo> users, String token) {
        this.users = immutableCopyOf(users);
        this.token = token;
    }

    private UserLocationReq(Builder builder) {
        this(builder.users, builder.token);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserLocationReq> {
        public List<UserInfo> users;
        public String token;

        public Builder() {
        }

        public Builder users(List<UserInfo> users) {
            this.users = checkForNulls(users);
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public UserLocationReq build() {
            return new UserLocationReq(this);
        }
    }
}
