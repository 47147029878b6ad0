package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One passenger's answer: 0 in ret when found, the position, heading, accuracy in metres and its
 * source. A Wire message of the user-location protocol.
 */
public final class UserLocation extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long userId;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer ret;

    @ProtoField(tag = 3)
    public final DoublePoint userLocation;

    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float direction;

    @ProtoField(tag = 5, type = Message.Datatype.ENUM)
    public final LocationSource source;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer accuracy;

    public UserLocation(Long userId, Integer ret, DoublePoint userLocation, Float direction,
                        LocationSource source, Integer accuracy) {
        this.userId = userId;
        this.ret = ret;
        this.userLocation = userLocation;
        this.direction = direction;
        this.source = source;
        this.accuracy = accuracy;
    }

    private UserLocation(Builder builder) {
        this(builder.userId, builder.ret, builder.userLocation, builder.direction, builder.source,
                builder.accuracy);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserLocation> {
        public Long userId;
        public Integer ret;
        public DoublePoint userLocation;
        public Float direction;
        public LocationSource source;
        public Integer accuracy;

        public Builder() {
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder userLocation(DoublePoint userLocation) {
            this.userLocation = userLocation;
            return this;
        }

        public Builder direction(Float direction) {
            this.direction = direction;
            return this;
        }

        public Builder source(LocationSource source) {
            this.source = source;
            return this;
        }

        public Builder accuracy(Integer accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        @Override
        public UserLocation build() {
            return new UserLocation(this);
        }
    }
}
