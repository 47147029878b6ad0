/* Stand-in for the in-house map engine SDK's geometry utilities (com.didi.map.common.utils). */
package com.didi.map.common.utils;

import com.didi.map.outer.model.LatLng;

public final class DistanceUtils {
    private DistanceUtils() {
    }

    /** Great-circle distance in metres; 0 when a point is missing. */
    public static double distanceBetween(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0;
        }
        return DistanceUtil.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
