/*
 * Linearly interpolates between two coordinates, blending latitude and longitude separately:
 * fraction 0 gives a, 1 gives b and 0.5 gives the midpoint.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.LatLng;

public final class LatLngInterpolator {
    public LatLngInterpolator() {
    }

    public LatLng interpolate(float fraction, LatLng a, LatLng b) {
        double lat = (b.latitude - a.latitude) * fraction;
        double lng = (b.longitude - a.longitude) * fraction;
        return new LatLng(a.latitude + lat, a.longitude + lng);
    }
}
