package com.didi.sdk.business.api;

/**
 * Types of the location module's API: coordinates that a fallback provider may hand in place of
 * the location SDK's fix.
 */
public final class LocationApi {

    private LocationApi() {
    }

    /** A latitude/longitude pair. */
    public static final class FallbackCoordinates {
        public final double lat;
        public final double lng;

        public FallbackCoordinates(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** Gives coordinates to use instead of the SDK's, or null to keep the SDK's. */
    public interface FallbackProvider {
        FallbackCoordinates getCoordinates();
    }
}
