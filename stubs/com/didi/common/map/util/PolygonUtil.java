/* Stand-in for the in-house map SDK's polygon helper: whether a point lies in a polygon. */
package com.didi.common.map.util;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import java.util.List;

public final class PolygonUtil {

    private PolygonUtil() {
    }

    /** Ray casting over latitude/longitude; a polygon needs three points. */
    public static boolean isPointInPolygon(Map map, List<LatLng> polygon, LatLng point) {
        if (polygon == null || point == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
