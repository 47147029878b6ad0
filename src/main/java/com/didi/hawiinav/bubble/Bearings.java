/*
 * Computes a bearing in degrees from one LatLng to another using planar coordinate differences;
 * null input gives 0.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.LatLng;

public class Bearings {
    public static float bearingBetween(LatLng from, LatLng to) {
        // North gives 90 - 90 = 0 and east gives 90 - 0 = 90, so results run from -90 up to 270
        // rather than being wrapped into 0 to 360.
        return from != null && to != null ? (float) (90.0D - Math.atan2((double) (to.latitude - from.latitude), (double) (to.longitude - from.longitude)) / Math.PI * 180.0D) : 0.0F;
    }
}
