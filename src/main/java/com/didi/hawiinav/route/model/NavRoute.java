package com.didi.hawiinav.route.model;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * A route the car marker follows: its id and its points in order.
 */
public class NavRoute {

    public List<LatLng> points;
    private final String routeId;

    public NavRoute(String routeId, List<LatLng> points) {
        this.routeId = routeId;
        this.points = points;
    }

    public String getRouteId() {
        return routeId;
    }
}
