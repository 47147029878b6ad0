/*
 * Computes great-circle distances between latitude/longitude pairs given in degrees, and screens
 * out coordinates that are out of range or exactly (0, 0).
 */
package com.didi.sdk.tools.utils;

/**
 * 经纬度相关工具类.
 *
 */
public final class GeoUtil {

    private static final double ZERO_LATITUDE = 0.0;
    private static final double ZERO_LONGITUDE = 0.0;
    private static final double MAX_LATITUDE = 90.0;
    private static final double MAX_LONGITUDE = 180.0;
    private static final double EARTH_RADIUS = 6.378137E6;

    /**
     * Haversine formula on a sphere of radius 6378137 m, so the result is in meters; for example,
     * (0, 0) to (0, 1) gives about 111,319.
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        return Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2))) * 2 * EARTH_RADIUS;
    }

    private GeoUtil() {
    }


    /**
     * Bounds are inclusive, so (90, 180) passes, while the exact pair (0, 0) fails.
     */
    public static boolean isValidCoordinate(double lat, double lng) {
        if (lng == ZERO_LONGITUDE && lat == ZERO_LATITUDE) {
            return false;
        } else if (lng > MAX_LONGITUDE) {
            return false;
        } else if (lat > MAX_LATITUDE) {
            return false;
        } else if (lng < -MAX_LONGITUDE) {
            return false;
        } else if (lat < -MAX_LATITUDE) {
            return false;
        }
        return true;
    }
}
