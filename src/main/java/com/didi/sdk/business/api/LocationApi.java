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

    /** Told of the city id that a position resolves to, or that it could not be resolved. */
    public interface CityIdCallback {
        void onCityIdReceived(String cityId);

        void onCityIdFailed();
    }

    /** Told when the driver's city changes. */
    public interface CityChangeListener {
        void onCityChanged(String cityId);
    }

    /** A position fix as the location listeners get it. */
    public static final class LocationResult {
        public final double lat;
        public final double lng;

        public LocationResult(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** Why a fix failed. */
    public static final class LocationError {
        public final int code;
        public final String description;

        public LocationError(int code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    /** Told of each fix, failure and provider status; each does nothing unless overridden. */
    public abstract static class LocationListener {
        public void onLocationChanged(LocationResult location) {
        }

        public void onLocationError(int errorCode, LocationError error) {
        }

        public void onStatusUpdate(String provider, int status, String desc) {
        }
    }
}
