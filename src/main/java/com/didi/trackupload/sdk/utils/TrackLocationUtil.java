/*
 * Turns DIDILocation fixes into TrackLocationInfo protocol messages and offers small checks on
 * them. toTrackLocationInfo copies position, motion and time fields, maps coordinate type and
 * provider onto the protocol enums, and attaches extra message and point data from
 * TrackExtraDataFactory, the message data carrying the user id from TrackController's init params.
 * The other helpers compare built messages or millisecond timestamps, or stamp a flag onto a
 * finished message.
 */
package com.didi.trackupload.sdk.utils;

import com.didi.mapbizinterface.protobuf.MapTrackExtraMessageData;
import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didi.mapbizinterface.track.ExtraMessageParams;
import com.didi.mapbizinterface.track.ExtraPointParams;
import com.didi.mapbizinterface.track.TrackExtraDataFactory;
import com.didi.trackupload.sdk.TrackController;
import com.didi.trackupload.sdk.datachannel.protobuf.CoordinateType;
import com.didi.trackupload.sdk.datachannel.protobuf.LocationType;
import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class TrackLocationUtil {

    // 时间戳距今不超过30秒
    public static boolean isFresh(long flag) {
        // Takes a millisecond timestamp; a time in the future gives a negative difference and so
        // also counts as fresh.
        return System.currentTimeMillis() - flag < 30000;
    }

    // 时间戳距今不超过1.5秒
    public static boolean isRecent(long flag) {
        return System.currentTimeMillis() - flag < 1500;
    }

    public static boolean isSameLocation(TrackLocationInfo newLoc, TrackLocationInfo lastLoc) {
        // Identity covers two references to the same message, including both null; otherwise only
        // latitude, longitude and fix time are compared, so fixes differing only in accuracy or
        // speed count as the same.
        if (newLoc == lastLoc) return true;

        return objectsEqual(newLoc.lat, lastLoc.lat) && objectsEqual(newLoc.lng, lastLoc.lng)
                && objectsEqual(newLoc.timestamp_loc, lastLoc.timestamp_loc);
    }

    private static boolean objectsEqual(Object o1, Object o2) {
        // Null-safe equality: two nulls are equal, a null and a non-null are not.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public static TrackLocationInfo toTrackLocationInfo(DIDILocation location) {
        if (location == null) return null;

        // Times appear in two forms: timestamp_loc and timestamp_mobile are whole seconds cast to
        // int, while timestamp64_loc keeps milliseconds, e.g. 1700000000999 ms gives 1700000000
        // and 1700000000999.
        return new TrackLocationInfo.Builder()
                .lng(location.getLongitude())
                .lat(location.getLatitude())
                .coordType(toCoordinateType(location))
                .locType(toLocationType(location))
                .accuracy((double) location.getAccuracy())
                .direction((double) location.getBearing())
                .speed((double) location.getSpeed())
                .altitude((float) location.getAltitude())
                .timestamp_loc((int) (location.getTime() / 1000))
                .timestamp64_loc(location.getTime())
                .timestamp_mobile((int) (location.getLocalTime() / 1000))
                .map_extra_message_data(buildExtraMessageData(location))
                .map_extra_point_data(buildExtraPointData(location))
                .build();
    }

    private static MapTrackExtraMessageData buildExtraMessageData(DIDILocation location)  {
        // Reads the user id on each conversion, so it relies on TrackController's init params
        // being available whenever a location is converted.
        String userId = TrackController.getInstance().getInitParams().getUserId();
        ExtraMessageParams value = new ExtraMessageParams.Builder().userId(userId).location(location).scene(Integer.valueOf(1)).build();

        return TrackExtraDataFactory.getInstance().createMessageData(value);
    }

    private static MapTrackExtraPointData buildExtraPointData(DIDILocation location) {
        ExtraPointParams value = new ExtraPointParams.Builder().location(location).build();

        return TrackExtraDataFactory.getInstance().createPointData(value);
    }

    // 转换成procotol定义的坐标类型
    private static CoordinateType toCoordinateType(DIDILocation location) {
        if (location == null) {
            return CoordinateType.WGS_84;
        }
        // Only WGS84 and GCJ02 are recognised; any other coordinate type, like a null location,
        // falls back to WGS_84.
        switch (location.getCoordinateType()) {
            case DIDILocation.COORDINATE_TYPE_WGS84:
                return CoordinateType.WGS_84;
            case DIDILocation.COORDINATE_TYPE_GCJ02:
                return CoordinateType.GCJ_02;
        }
        return CoordinateType.WGS_84;
    }

    // 转换成procotol定义的位置数据来源
    private static LocationType toLocationType(DIDILocation location) {

        // The null check is needed because a switch on a null String throws NullPointerException.
        String provider = location != null ? location.getProvider() : null;
        if (provider != null) {
            // Network and Wi-Fi providers map to LOC_NET and gps to LOC_GPS; didi_cell, unknown
            // names and a missing provider all end as LOC_OTHER.
            switch (provider) {
                case "nlp_network":
                case "tencent_network":
                case "didi_wifi":
                    return LocationType.LOC_NET;
                case "gps":
                    return LocationType.LOC_GPS;
                case "didi_cell":
                    return LocationType.LOC_OTHER;
            }
        }
        return LocationType.LOC_OTHER;
    }

    public static TrackLocationInfo withTrackSdkFlag(TrackLocationInfo loc, long flag) {
        // Builds new message objects from loc's fields and returns the new TrackLocationInfo; the
        // long flag is cast to int, so only its low 32 bits are kept.
        MapTrackExtraMessageData message = new MapTrackExtraMessageData.Builder(loc.map_extra_message_data)
                .track_sdk_flag((int) flag)
                .build();
        return new TrackLocationInfo.Builder(loc)
                .map_extra_message_data(message)
                .build();
    }

}
