package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * Where the car last left the route (the engine's out-way: matched point, shape index, times,
 * toast and main/side road flags), and where the car was put at the last GPS update.
 */
public final class NavigationData {
    public static volatile LatLng matchedPoint;
    public static volatile long coorIdx;
    public static volatile long timestamp;
    public static volatile long nowSeconds;
    public static volatile int toastBehavior;
    public static volatile int mainSideYaw;
    private static volatile LatLng originalPoint;

    private NavigationData() {
    }

    /** Where the car was put at the last GPS update. */
    public static LatLng getOriginalPoint() {
        return originalPoint;
    }

    public static void setMatchPoint(LatLng point) {
        originalPoint = point;
    }
}
