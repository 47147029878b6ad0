/*
 * Immutable point on a route: a LatLng with a name and an address, all fixed by the constructor,
 * exposed only through getters and never checked for null.
 */
package com.didi.nav.sdk.common.data;

import com.didi.map.outer.model.LatLng;

public class RoutePoint {

    private final LatLng location;
    private final String name;
    private final String address;

    public RoutePoint(LatLng location, String name, String address) {
        this.location = location;
        this.name = name;
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
