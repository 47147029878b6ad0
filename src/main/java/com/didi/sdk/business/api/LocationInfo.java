package com.didi.sdk.business.api;

/**
 * Types of a position as the business modules hand it on.
 */
public final class LocationInfo {

    private LocationInfo() {
    }

    /** A latitude/longitude pair. */
    public static final class Coordinate {
        public final double lat;
        public final double lng;

        public Coordinate(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
