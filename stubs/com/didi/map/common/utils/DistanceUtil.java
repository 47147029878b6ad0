/* Stand-in for the in-house map engine SDK's geometry utilities (com.didi.map.common.utils). */
package com.didi.map.common.utils;

public final class DistanceUtil {
    private static final double EARTH_RADIUS = 6371009;

    private DistanceUtil() {
    }

    /** Great-circle distance in metres between two points given in degrees. */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
