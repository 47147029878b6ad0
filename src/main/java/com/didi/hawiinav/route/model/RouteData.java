package com.didi.hawiinav.route.model;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * The data of the route being followed, as the location switch and the camera read it.
 */
public class RouteData {

    /** The route's shape points in order. */
    public List<LatLng> pointList;

    /** The server's key of this route data. */
    public String key = "";

    /** The kind of route data (0: car). */
    public int type;
}
