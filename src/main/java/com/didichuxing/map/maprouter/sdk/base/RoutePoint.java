package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * A place a trip's route starts or ends at: where it is, its name and, when known, its POI id.
 */
public class RoutePoint {
    public final LatLng latLng;
    public final String name;
    public final String poiId;

    public RoutePoint(LatLng latLng, String name) {
        this(latLng, name, null);
    }

    public RoutePoint(LatLng latLng, String name, String poiId) {
        this.latLng = latLng;
        this.name = name;
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        return "RoutePoint{" + latLng + ", " + name + ", " + poiId + "}";
    }
}
