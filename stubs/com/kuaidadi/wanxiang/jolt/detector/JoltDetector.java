/*
 * Stand-in for the outside jolt (road bump) detector library (com.kuaidadi.wanxiang.jolt), which
 * no registry serves: a fix within a hazard's radius warns of that hazard once, until another
 * hazard is warned of.
 */
package com.kuaidadi.wanxiang.jolt.detector;

import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import java.util.List;
import java.util.Map;

public final class JoltDetector {

    private static final double EARTH_RADIUS_M = 6371000d;

    private JoltDetector() {
    }

    /** True when the fix has come within the radius of a hazard not warned of just before. */
    public static boolean detect(GeoLocation location, BicycleMonitorContext context,
                                 Map<String, List<DrivingWarnData>> warnData) {
        if (location == null || context == null || warnData == null) {
            return false;
        }
        for (List<DrivingWarnData> list : warnData.values()) {
            if (list == null) {
                continue;
            }
            for (DrivingWarnData warn : list) {
                if (warn != context.getLastWarn()
                        && distance(location, warn) <= warn.radius) {
                    context.onAlert(warn, GeoLocation.builder().latitude(warn.lat).longitude(warn.lng)
                            .timeStamp(location.getTimeStamp()).build());
                    return true;
                }
            }
        }
        return false;
    }

    private static double distance(GeoLocation a, DrivingWarnData b) {
        double dLat = Math.toRadians(b.lat - a.getLatitude());
        double dLng = Math.toRadians(b.lng - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
