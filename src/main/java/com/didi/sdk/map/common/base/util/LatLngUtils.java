package com.didi.sdk.map.common.base.util;

import com.didi.common.map.model.LatLng;

/**
 * Compares map points. Two points are the same when both exist and differ by less than about a
 * decimetre (1e-6 degrees) in each coordinate.
 */
public final class LatLngUtils {

    private static final double EPSILON = 1e-6;

    private LatLngUtils() {
    }

    public static boolean isSameLatLng(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return false;
        }
        return Math.abs(a.latitude - b.latitude) < EPSILON && Math.abs(a.longitude - b.longitude) < EPSILON;
    }
}
