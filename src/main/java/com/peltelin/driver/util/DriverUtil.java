package com.peltelin.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.app.AppContextProvider;

/**
 * Whether this run is the first since the app was installed. {@link DriverInitUtil#init()} records
 * the launch; until then the stored state is read on first use.
 */
public final class DriverUtil {

    private static final String PREFS = "driver_util";
    private static final String KEY_LAUNCHED = "launched";

    private static Boolean sFirstLaunch;

    private DriverUtil() {
    }

    /**
     * True for the whole of the first run after install, false in every later run.
     */
    public static synchronized boolean isFirstLaunch() {
        if (sFirstLaunch == null) {
            recordLaunch();
        }
        return sFirstLaunch;
    }

    static synchronized void recordLaunch() {
        if (sFirstLaunch != null) {
            return;
        }
        SharedPreferences prefs = AppContextProvider.getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sFirstLaunch = !prefs.getBoolean(KEY_LAUNCHED, false);
        if (sFirstLaunch) {
            prefs.edit().putBoolean(KEY_LAUNCHED, true).apply();
        }
    }
}
