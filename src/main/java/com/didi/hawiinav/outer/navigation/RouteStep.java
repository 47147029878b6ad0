package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.route.model.NavRoute;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.carpoint.CarPointUtils;
import com.didi.navi.outer.navigation.CurrentRouteInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A route as the callers hold it: the route read from a route answer, how it was asked for, and
 * extras handed on to its consumers.
 */
public class RouteStep extends CurrentRouteInfo {

    public NavRoute route;
    /** The route as the engine loads it. */
    public byte[] routeData;
    private int requestType;
    private int routeScene;
    private final Map<String, Object> extras = new HashMap<>();

    public RouteStep(NavRoute route) {
        this.route = route;
        this.routeId = route.getRouteId();
        this.routeData = route.routeData;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRouteScene() {
        return routeScene;
    }

    public void setRouteScene(int routeScene) {
        this.routeScene = routeScene;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    /** Time (s) and distance (m) of the whole route, as the server gave them. */
    public Leg getTotal() {
        return new Leg(route.eta > 0 ? route.eta : route.etaMinutes * 60, route.eda);
    }

    /** From the start to the via point `index`. */
    public Leg getSection(int index) {
        return legTo(getNodes().get(index).routeIndex);
    }

    /** From the start to the shape point `routeIndex`: the distance along the points, and its share of the total time. */
    public Leg legTo(int routeIndex) {
        List<LatLng> points = route.points;
        double length = CarPointUtils.distance(points, 0, Math.min(routeIndex, points.size() - 1));
        double total = CarPointUtils.distance(points, 0, points.size() - 1);
        Leg all = getTotal();
        return new Leg(total > 0 ? (int) (all.getTime() * length / total) : 0, (int) length);
    }

    /** A time and a distance. */
    public static class Leg {
        private final int time;
        private final int distance;

        public Leg(int time, int distance) {
            this.time = time;
            this.distance = distance;
        }

        public int getTime() {
            return time;
        }

        public int getDistance() {
            return distance;
        }
    }
}
