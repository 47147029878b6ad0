package com.didi.hawiinav.location;

import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/** Notes the navigation data that came in (route responses, route shapes) in the navigation log. */
public final class NavDataRecorder {

    private static final String TAG = "navdata";

    private NavDataRecorder() {
    }

    public static void recordPbData(byte[] data) {
        HWLog.log(TAG, "route response, bytes = " + (data != null ? data.length : 0));
    }

    public static void recordRoutePoints(String trackId, List<LatLng> points) {
        HWLog.log(TAG, "route " + trackId + ", points = " + (points != null ? points.size() : 0));
    }
}
