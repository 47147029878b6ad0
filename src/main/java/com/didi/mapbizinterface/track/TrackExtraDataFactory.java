package com.didi.mapbizinterface.track;

import com.didi.mapbizinterface.protobuf.MapTrackExtraMessageData;
import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;

/** Makes the map business's extra data of uploaded track messages and points. */
public final class TrackExtraDataFactory {

    private static final TrackExtraDataFactory INSTANCE = new TrackExtraDataFactory();

    private TrackExtraDataFactory() {
    }

    public static TrackExtraDataFactory getInstance() {
        return INSTANCE;
    }

    public MapTrackExtraMessageData createMessageData(ExtraMessageParams params) {
        return new MapTrackExtraMessageData.Builder().user_id(params.userId).scene(params.scene).build();
    }

    public MapTrackExtraPointData createPointData(ExtraPointParams params) {
        if (params.location == null) {
            return new MapTrackExtraPointData.Builder().build();
        }
        return new MapTrackExtraPointData.Builder()
                .provider(params.location.getProvider())
                .local_time(params.location.getLocalTime())
                .build();
    }
}
