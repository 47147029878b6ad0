package com.didi.hawiinav.common.utils;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

/**
 * Turns a position in degrees into the integer micro-degree point (x longitude, y latitude) that
 * route requests carry.
 */
public final class LocationConverter {

    private LocationConverter() {
    }

    public static Point toPoint(LatLng location) {
        return new Point((int) Math.round(location.longitude * 1e6), (int) Math.round(location.latitude * 1e6));
    }
}
