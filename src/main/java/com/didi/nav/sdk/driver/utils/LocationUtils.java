package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.common.navigation.data.NavLocation;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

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

    /** The driver's last known position, or null without a usable fix. */
    public static LatLng getCurrentLatLng(Context context) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (location == null || !location.isEffective()) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
