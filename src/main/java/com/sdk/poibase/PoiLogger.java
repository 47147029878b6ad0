package com.sdk.poibase;

import android.util.Log;

/**
 * Log of the POI pages and requests, under the tag "poi_" plus the caller's tag.
 */
public final class PoiLogger {

    private static final String PREFIX = "poi_";

    private PoiLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
