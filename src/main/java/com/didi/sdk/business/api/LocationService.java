package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/**
 * The driver's position as the business modules read it: the location SDK's last fix and the
 * city that CityInfo keeps for it.
 */
public final class LocationService {

    private static final LocationService INSTANCE = new LocationService();

    public static LocationService getInstance() {
        return INSTANCE;
    }

    /** The last fix, or null before the first one. */
    public DIDILocation getLastLocation() {
        Context context = ContextProviderService.getInstance().getContext();
        return context != null ? DIDILocationManager.getInstance(context).getLastKnownLocation() : null;
    }

    /** The latitude of the last fix, 0 before the first one. */
    public double getLatitude() {
        DIDILocation location = getLastLocation();
        return location != null ? location.getLatitude() : 0;
    }

    /** The longitude of the last fix, 0 before the first one. */
    public double getLongitude() {
        DIDILocation location = getLastLocation();
        return location != null ? location.getLongitude() : 0;
    }

    public String getCityId() {
        return CityInfo.getInstance().getCityId();
    }
}
