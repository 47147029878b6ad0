package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * The server's answer to a UserLocationReq. A Wire message of the user-location protocol.
 */
public final class UserLocationRes extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer ret;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = UserLocation.class)
    public final List<UserLocation> userLocations;

    public UserLocationRes(Integer ret, String msg, List<UserLocation> userLocations) {
        this.ret = ret;
        this.msg = msg;
        this.userLocations = immutableCopyOf(userLocations);
    }

    private UserLocationRes(Builder builder) {
        this(builder.ret, builder.msg, builder.userLocations);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserLocationRes> {
        public Integer ret;
        public String msg;
        public List<UserLocation> userLocations;

        public Builder() {
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder userLocations(List<UserLocation> userLocations) {
            this.userLocations = checkForNulls(userLocations);
            return this;
        }

        @Override
        public UserLocationRes build() {
            return new UserLocationRes(this);
        }
    }
}
