package com.didi.hawiinav.common.utils;

import com.didi.map.outer.model.LatLng;

/** Turns the engine's longitude/latitude pairs into map points. */
public final class GeoConverter {

    private GeoConverter() {
    }

    public static LatLng toLatLng(double lng, double lat) {
        return new LatLng(lat, lng);
    }
}
