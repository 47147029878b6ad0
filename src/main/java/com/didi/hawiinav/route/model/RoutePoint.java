package com.didi.hawiinav.route.model;

import com.didi.map.outer.model.LatLng;

/**
 * One point of a route segment.
 */
public class RoutePoint {

    public LatLng position;
}
