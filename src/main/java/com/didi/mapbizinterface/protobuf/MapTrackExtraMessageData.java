package com.didi.mapbizinterface.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** What the map business adds to an uploaded track message: who, in which scene, and the track SDK's flag. */
public final class MapTrackExtraMessageData extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String user_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer scene;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer track_sdk_flag;

    private MapTrackExtraMessageData(Builder b) {
        this.user_id = b.user_id;
        this.scene = b.scene;
        this.track_sdk_flag = b.track_sdk_flag;
        setBuilder(b);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MapTrackExtraMessageData)) return false;
        MapTrackExtraMessageData o = (MapTrackExtraMessageData) other;
        return equals(user_id, o.user_id)
                && equals(scene, o.scene)
                && equals(track_sdk_flag, o.track_sdk_flag);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (scene != null ? scene.hashCode() : 0);
            result = result * 37 + (track_sdk_flag != null ? track_sdk_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapTrackExtraMessageData> {
        public String user_id;
        public Integer scene;
        public Integer track_sdk_flag;

        public Builder() {
        }

        public Builder(MapTrackExtraMessageData message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.scene = message.scene;
            this.track_sdk_flag = message.track_sdk_flag;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder scene(Integer scene) {
            this.scene = scene;
            return this;
        }

        public Builder track_sdk_flag(Integer track_sdk_flag) {
            this.track_sdk_flag = track_sdk_flag;
            return this;
        }

        @Override
        public MapTrackExtraMessageData build() {
            return new MapTrackExtraMessageData(this);
        }
    }
}
