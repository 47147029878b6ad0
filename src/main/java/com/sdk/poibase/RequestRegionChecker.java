package com.sdk.poibase;

/**
 * Whether a request goes to the global (outside China) POI service, which takes wgs84 coordinates.
 */
final class RequestRegionChecker {

    private RequestRegionChecker() {
    }

    static boolean isGlobalRequest(AddressParam param) {
        return param != null && param.isGlobalRequest;
    }
}
