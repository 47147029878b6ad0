package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The city the driver is in. The location module sets it once it has resolved the position; until
 * then the city of the driver's account stands for it.
 */
public final class CityInfo {

    private static final CityInfo INSTANCE = new CityInfo();

    private final List<CityServiceProvider.CityListener> listeners = new CopyOnWriteArrayList<>();
    private volatile CityInfoConfig config;
    private volatile CityDetail currentCity;
    private volatile long countdown;

    private CityInfo() {
    }

    public static CityInfo getInstance() {
        return INSTANCE;
    }

    /** Opens the system location settings; onFail runs when no page can open them. */
    public void checkLocationService(Activity activity, Runnable onFail) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            onFail.run();
        }
    }

    public void init(CityInfoConfig config) {
        this.config = config;
    }

    public void init() {
        currentCity = null;
    }

    public CityInfoConfig getConfig() {
        return config;
    }

    /** How often, in ms, the order in progress asks the server for its status. */
    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public long getCountdown() {
        return countdown;
    }

    public CityDetail getCurrentCity() {
        return currentCity;
    }

    /** Sets the city the driver is in, or clears it with null, and tells the listeners. */
    public void setCurrentCity(CityDetail city) {
        currentCity = city;
        for (CityServiceProvider.CityListener listener : listeners) {
            if (city != null) {
                listener.onCityChanged(city.getCityId());
            } else {
                listener.onCityCleared();
            }
        }
    }

    /** Where the driver is in the city: the last fix, or null before the first one. */
    public LocationInfo.Coordinate getCoordinate() {
        com.didichuxing.bigdata.dp.locsdk.DIDILocation location = LocationService.getInstance().getLastLocation();
        return location != null ? new LocationInfo.Coordinate(location.getLatitude(), location.getLongitude()) : null;
    }

    public String getCityId() {
        CityDetail city = currentCity;
        return city != null ? city.getCityId() : UserSession.getInstance().getCityId();
    }

    public String getCityName() {
        CityDetail city = currentCity;
        return city != null ? city.getCityName() : null;
    }

    public String getCityCode() {
        CityDetail city = currentCity;
        return city != null ? city.getCityCode() : null;
    }

    public int getCountryId() {
        CityDetail city = currentCity;
        return city != null ? city.getCountryId() : 0;
    }

    /** A new listener is told the city at once when one is known, then each change. */
    public void registerListener(CityServiceProvider.CityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            String cityId = getCityId();
            if (cityId != null && !cityId.isEmpty()) {
                listener.onCityChanged(cityId);
            }
        }
    }

    public void unregisterListener(CityServiceProvider.CityListener listener) {
        listeners.remove(listener);
    }
}
