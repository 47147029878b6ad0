package com.peltelin.driver.util;

import android.content.Context;

/**
 * Small helpers the app's screens share; the system-service lookup is {@link SystemServiceUtil}'s.
 */
public final class DriverUtils {

    private DriverUtils() {
    }

    /**
     * Called once the main process has started. The helpers here take their context per call, so
     * there is nothing to set up.
     */
    public static void init() {
    }

    public static Object getSystemService(Context context, String name) {
        return SystemServiceUtil.getSystemService(context, name);
    }
}
