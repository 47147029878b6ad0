/*
 * Compares coordinates either exactly or within a small tolerance, and computes the great-circle
 * distance in meters between two points with the spherical law of cosines on a fixed earth radius.
 */
package com.didi.sdk.map.mappoiselect.util;

import com.didi.common.map.model.LatLng;

public class GeoUtils {
    private static double DEG_TO_RAD = 0.01745329252;
    private static double EARTH_RADIUS = 6370693.5;

    /**
     * 判断两个经纬度是否近似相同
     */
    public static boolean isSameLocationApprox(LatLng l1, LatLng l2) {
        // A null on either side gives false instead of throwing, and latitude and longitude must
        // each be within tolerance on their own.
        return l1 != null && l2 != null
                && isCloseEnough(l1.latitude, l2.latitude)
                && isCloseEnough(l1.longitude, l2.longitude);
    }

    /**
     * 判断经纬度是否一致
     */
    public static boolean isSameLocation(LatLng l1, LatLng l2){
        return l1!=null && l2!=null
                && l1.latitude == l2.latitude
                && l1.longitude == l2.longitude;
    }

    private static boolean isCloseEnough(double d1, double d2) {
        double diff = Math.abs(d1 - d2);
        // The bound is a float literal widened to double, so it is about, not exactly, 1e-5
        // degrees, which is roughly one meter of latitude.
        return diff <= 0.00001f;
    }

    /**
     * 计算两点之间的距离
     */
    public static double calculateDistance(double lon1, double lat1,
                                           double lon2, double lat2) {
        double radLat1 = lat1 * DEG_TO_RAD;
        double radLat2 = lat2 * DEG_TO_RAD;
        // This is the cosine of the central angle between the points. For two identical points it
        // is about 1, so acos gives 0 and the distance is 0.
        double cos = Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(lon1 * DEG_TO_RAD - lon2 * DEG_TO_RAD);
        // 浮点误差可能使结果超出 acos 的定义域
        if (cos > 1.0) {
            cos = 1.0;
        } else if (cos < -1.0) {
            cos = -1.0;
        }
        // Arguments go longitude first, then latitude, for each point, and the result is the arc
        // length in meters.
        return EARTH_RADIUS * Math.acos(cos);
    }
}
