package com.didi.nav.sdk.common.utils;

/**
 * Helpers of the trip pages' navigation.
 */
public final class NaviUtils {

    private NaviUtils() {
    }

    /** What a trip page's panel shows of the route. */
    public static class RouteInfo {
    }
}
