/*
 * Pass point data: a sequence, a route index that is -1 until set, a location and an address,
 * added to the inherited RouteInfo state.
 */
package com.didi.hawiinav.route.data;

import com.didi.map.outer.model.LatLng;

public class PassPoint extends RouteInfo {

    public PassPoint() {
    }

    public PassPoint(PassPoint origin) {
        super(origin);
        this.sequence = origin.sequence;
        this.routeIndex = origin.routeIndex;
    }

    public int sequence;

    public int routeIndex = -1;

    public LatLng location;

    public String address;
}
