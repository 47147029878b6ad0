/*
 * Reads the last known location from the DIDI location manager and converts it to a map LatLng,
 * giving null when the context is null or no location is available yet.
 */
package com.sdk.address.util;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class LocationHelper {


    public static LatLng getCurrentLatLng(final Context context) {
        LatLng latLng = null;
        if (context != null) {
            DIDILocation location = com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (location != null) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        return latLng;
    }
}
