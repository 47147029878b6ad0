package com.didi.hawiinav.routing.match;

import com.didi.hawiinav.bubble.AttachResult;
import com.didi.map.common.utils.DistanceUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.map.state.NavigationState;

import java.util.ArrayList;
import java.util.List;

/**
 * Projects a location onto the route's polyline: the nearest segment, the point on it and how far
 * along the segment it lies.
 */
public class RouteMatcher {

    /** The fix lies on the route. */
    public static final int MATCHED = 200;
    /** The fix lies on the route, at its end. */
    public static final int ARRIVED = 201;
    /** The fix is too far from every segment. */
    public static final int NOT_MATCHED = 404;

    /** Farthest a fix may be from the route and still be matched, in metres. */
    private static final double MAX_SNAP_DISTANCE = 50;
    /** Distance to the last point within which the route counts as driven to its end. */
    private static final double ARRIVE_DISTANCE = 20;

    private final List<LatLng> points = new ArrayList<>();

    public void setRoutePoints(List<LatLng> routePoints) {
        points.clear();
        if (routePoints != null) {
            points.addAll(routePoints);
        }
    }

    /**
     * Fills result with the projection of location and returns MATCHED, ARRIVED or NOT_MATCHED.
     */
    public int match(NavigationState location, AttachResult result) {
        LatLng raw = new LatLng(location.latitude, location.longitude);
        result.location = raw;
        result.isValidAttach = false;
        if (points.size() < 2) {
            return NOT_MATCHED;
        }
        double bestDistance = Double.MAX_VALUE;
        int bestIndex = -1;
        LatLng bestPoint = null;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng projected = project(raw, points.get(i), points.get(i + 1));
            double d = DistanceUtil.distanceBetween(raw.latitude, raw.longitude, projected.latitude, projected.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                bestIndex = i;
                bestPoint = projected;
            }
        }
        if (bestDistance > MAX_SNAP_DISTANCE) {
            return NOT_MATCHED;
        }
        LatLng start = points.get(bestIndex);
        LatLng end = points.get(bestIndex + 1);
        result.prePointIndex = bestIndex;
        result.attachedPoint = bestPoint;
        result.snapDistance = (float) bestDistance;
        result.offset = (float) DistanceUtil.distanceBetween(start.latitude, start.longitude, bestPoint.latitude, bestPoint.longitude);
        result.heading = (float) bearing(start, end);
        result.isValidAttach = true;
        LatLng last = points.get(points.size() - 1);
        double toEnd = DistanceUtil.distanceBetween(bestPoint.latitude, bestPoint.longitude, last.latitude, last.longitude);
        return toEnd <= ARRIVE_DISTANCE ? ARRIVED : MATCHED;
    }

    /** Nearest point to p on the segment a-b, on a local flat projection. */
    private static LatLng project(LatLng p, LatLng a, LatLng b) {
        double cos = Math.cos(Math.toRadians(a.latitude));
        double bx = (b.longitude - a.longitude) * cos;
        double by = b.latitude - a.latitude;
        double px = (p.longitude - a.longitude) * cos;
        double py = p.latitude - a.latitude;
        double len = bx * bx + by * by;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
        return new LatLng(a.latitude + by * t, a.longitude + (b.longitude - a.longitude) * t);
    }

    private static double bearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
