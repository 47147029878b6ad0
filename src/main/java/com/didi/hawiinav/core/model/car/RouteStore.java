package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.bubble.RouteSegment;
import com.didi.hawiinav.bubble.RouteSummary;
import com.didi.hawiinav.route.data.PassPoint;
import com.didi.hawiinav.route.model.RouteModel;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.map.outer.model.LatLng;
import com.didi.vdr.entity.GeoPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The routes a guidance holds, by route id, and which of them is being followed. */
public class RouteStore {

    /** Which route is followed and how many are held. */
    public static class RouteStatus {
        public long currentRouteId;
        public int routeCount;
    }

    private final Map<Long, RouteModel> routes = new LinkedHashMap<>();
    private long currentRouteId;

    public synchronized void putRoute(long routeId, RouteModel route, boolean current) {
        routes.put(routeId, route);
        if (current) {
            currentRouteId = routeId;
        }
    }

    public synchronized long getCurrentRouteId() {
        return currentRouteId;
    }

    /** The ids of the routes held beside the followed one; the list is the caller's own. */
    public synchronized List<Long> getRouteIds() {
        List<Long> ids = new ArrayList<>(routes.keySet());
        ids.remove(currentRouteId);
        return ids;
    }

    public synchronized RouteModel getRoute(long routeId) {
        return routes.get(routeId);
    }

    public synchronized boolean hasRoute(long routeId) {
        return routes.containsKey(routeId);
    }

    public synchronized GeoPoint[] getRoutePoints(long routeId) {
        RouteModel route = routes.get(routeId);
        if (route == null || route.points == null) {
            return null;
        }
        GeoPoint[] out = new GeoPoint[route.points.size()];
        for (int i = 0; i < out.length; i++) {
            LatLng p = route.points.get(i);
            out[i] = new GeoPoint(p.latitude, p.longitude);
        }
        return out;
    }

    /** Minutes as the server gave them for the route; 0 for an unknown route. */
    public synchronized int getRouteTime(long routeId) {
        RouteModel route = routes.get(routeId);
        return route == null ? 0 : route.etaMinutes;
    }

    /** The route's toll in the server's unit; 0 for an unknown route. */
    public synchronized int getRouteCost(long routeId) {
        RouteModel route = routes.get(routeId);
        return route == null ? 0 : route.tollChargePrice;
    }

    /** Metres of the route; 0 for an unknown route. */
    public synchronized long getRouteDistance(long routeId) {
        RouteModel route = routes.get(routeId);
        return route == null ? 0 : route.eda;
    }

    public synchronized List<RouteSegment> getRouteSegments(long routeId) {
        RouteModel route = routes.get(routeId);
        return route == null ? new ArrayList<>() : new ArrayList<>(route.segments);
    }

    public synchronized RouteSummary getRouteDetail(long routeId) {
        RouteModel route = routes.get(routeId);
        if (route == null) {
            return null;
        }
        RouteSummary summary = new RouteSummary();
        summary.routeId = route.getRouteId();
        summary.etaMinutes = route.etaMinutes;
        summary.distance = route.eda;
        return summary;
    }

    public synchronized RouteSummary getRouteSummary() {
        return getRouteDetail(currentRouteId);
    }

    public synchronized RouteStatus getRouteStatus() {
        RouteStatus status = new RouteStatus();
        status.currentRouteId = currentRouteId;
        status.routeCount = routes.size();
        return status;
    }

    /**
     * Seconds and metres from the start of the followed route to its pass point of the given
     * sequence, along the route's shape and at the route's mean speed; both stay untouched when
     * the route or pass point is unknown.
     */
    public synchronized void getEtaAndDistance(int sequence, int[] eta, int[] distance) {
        RouteModel route = routes.get(currentRouteId);
        if (route == null || route.points == null) {
            return;
        }
        for (PassPoint pass : route.getPassPoints()) {
            if (pass.sequence != sequence || pass.routeIndex < 0) {
                continue;
            }
            RouteStep.Leg leg = new RouteStep(route).legTo(pass.routeIndex);
            distance[0] = leg.getDistance();
            eta[0] = leg.getTime();
            return;
        }
    }
}
