package com.didi.common.map.model;

/**
 * A position in integer micro-degrees (degrees x 1e6).
 */
public class GeoPoint {
    public final int latitudeE6;
    public final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
