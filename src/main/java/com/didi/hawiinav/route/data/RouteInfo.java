package com.didi.hawiinav.route.data;

import com.didi.map.outer.model.LatLng;

/**
 * A point of a route request (start, end or a pass point): where it is, its POI id and name.
 * Copies are taken so that a later change of the live state does not reach a recorded one.
 */
public class RouteInfo {

    public LatLng point;
    public String uid = "";
    public String name = "";

    public RouteInfo() {
    }

    public RouteInfo(RouteInfo origin) {
        this.point = origin.point;
        this.uid = origin.uid;
        this.name = origin.name;
    }

    public RouteInfo copy() {
        return new RouteInfo(this);
    }
}
