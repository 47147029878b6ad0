package com.didi.nav.sdk.driver.utils;

import com.didi.common.navigation.data.NavLocation;

/**
 * Checks on location fixes.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /** A fix on the globe, not at 0,0. */
    public static boolean isLocateCorrect(NavLocation location) {
        return location != null && Math.abs(location.latitude) <= 90 && Math.abs(location.longitude) <= 180
                && !(location.latitude == 0 && location.longitude == 0);
    }
}
