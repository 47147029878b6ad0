package com.didi.mapbizinterface.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** What the map business adds to an uploaded track point: the location provider and the fix's local time. */
public final class MapTrackExtraPointData extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String provider;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long local_time;

    private MapTrackExtraPointData(Builder b) {
        this.provider = b.provider;
        this.local_time = b.local_time;
        setBuilder(b);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MapTrackExtraPointData)) return false;
        MapTrackExtraPointData o = (MapTrackExtraPointData) other;
        return equals(provider, o.provider)
                && equals(local_time, o.local_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (provider != null ? provider.hashCode() : 0);
            result = result * 37 + (local_time != null ? local_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapTrackExtraPointData> {
        public String provider;
        public Long local_time;

        public Builder() {
        }

        public Builder(MapTrackExtraPointData message) {
            super(message);
            if (message == null) return;
            this.provider = message.provider;
            this.local_time = message.local_time;
        }

        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder local_time(Long local_time) {
            this.local_time = local_time;
            return this;
        }

        @Override
        public MapTrackExtraPointData build() {
            return new MapTrackExtraPointData(this);
        }
    }
}
