/*
 * Converts between LatLng degrees and GeoPoint integer microdegrees, and sums distances along part
 * of a LatLng list. It also holds mutable static fields that every caller in the process shares.
 */
package com.didi.navi.outer.carpoint;

import com.didi.map.common.utils.DistanceUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.Navigator;

import java.util.List;

public class CarPointUtils {

    /**
     * These static fields are written directly, with no synchronization, by any code that uses
     * them.
     */
    public static Navigator navigation;

    public static int mode = 1;

    public static boolean enabled;


    /**
     * 角标
     */
    public static int index;

    @Deprecated
    public static void release(NavigationListener listener) {

    }

    /**
     * 经纬度转百万坐标
     */
    public static GeoPoint toGeoPoint(double lat, double lng) {
        // The int cast truncates toward zero, dropping anything finer than a microdegree:
        // 39.9999999 becomes 39999999, and -116.0000005 becomes -116000000.
        return new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
    }

    /**
     * 经纬度转百万坐标
     */
    public static GeoPoint toGeoPoint(LatLng latLng) {
        return new GeoPoint((int) (latLng.latitude * 1e6), (int) (latLng.longitude * 1e6));
    }

    /**
     * 百万坐标转经纬度
     */
    public static LatLng toLatLng(GeoPoint geoPoint) {
        // A null GeoPoint gives null back instead of throwing.
        if (null == geoPoint) {
            return null;
        }
        return new LatLng(geoPoint.getLatitudeE6() / 1e6, geoPoint.getLongitudeE6() / 1e6);
    }

    /**
     * 累加 from 与 to 两个下标之间各段的距离，下标越界时返回 0
     */
    public static float distance(List<LatLng> geoPoints, int from, int to) {
        float d = 0f;

        if (null != geoPoints && geoPoints.size() > from && geoPoints.size() > to) {
            // The indices are ordered so the loop always walks from the larger down to the
            // smaller. For example, from=1 and to=4 give start=4 and end=1, which sums segments 4
            // to 3, 3 to 2 and 2 to 1.
            int direction = (from >= to) ? 1 : -1;

            int start = (direction == 1) ? from : to;
            int end = (direction == 1) ? to : from;

            for (int t = start; t > end; t--) {
                d += DistanceUtils.distanceBetween(geoPoints.get(t), geoPoints.get(t - 1));
            }

            // The direction is +1 or -1 and the sum is non-negative, so abs only removes the sign.
            // Swapping from and to gives the same result, and from equal to to gives 0.
            d = Math.abs(d * direction);
        }

        return d;
    }
}
