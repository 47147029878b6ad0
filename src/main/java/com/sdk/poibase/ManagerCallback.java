package com.sdk.poibase;

import android.app.Activity;

/**
 * Handed in by the host app: the pages ask it for what only the host can do (login, location, city selector).
 */
public interface ManagerCallback {

    /** Opens the host's login; lat/lng are the current place, or 0. */
    void login(Activity activity, double lat, double lng, String packageName);

    /** Asks the host to switch on location. */
    void onRequestLocation(Activity activity, double lat, double lng, String packageName);

    /** Opens the host's own city selector. */
    void openCitySelector(Activity activity, double lat, double lng, String packageName);
}
