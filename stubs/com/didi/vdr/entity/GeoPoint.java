// Stand-in for the in-house location SDK's VDR (vehicle dead reckoning) entity: a point of a route handed to the VDR.
package com.didi.vdr.entity;

public class GeoPoint {
    public double latitude;
    public double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
