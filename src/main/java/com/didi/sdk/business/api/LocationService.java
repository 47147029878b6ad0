package com.didi.sdk.business.api;

import android.content.Context;
import android.location.LocationManager;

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

    /**
     * The location switch: 0 off, 1 GPS only, 2 network only, 3 both on.
     */
    public int getToggleState() {
        Context context = ContextProviderService.getInstance().getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps ? (network ? 3 : 1) : (network ? 2 : 0);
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
