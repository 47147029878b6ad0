package com.didi.sdk.map.common.base.model;

import com.didi.common.map.model.LatLng;

/** A position with its coordinate system ("wgs84" or "gcj02"). */
public class Coordinate {

    public final LatLng latLng;
    public final String type;

    public Coordinate(LatLng latLng, String type) {
        this.latLng = latLng;
        this.type = type;
    }
}
