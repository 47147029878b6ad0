package com.sdk.poibase;

import android.util.Log;

/**
 * Log of the pickup and drop-off pins, under the tag "departure_" plus the caller's tag.
 */
public final class DepartureLog {

    private static final String PREFIX = "departure_";

    private DepartureLog() {
    }

    /** A formatted line: args fill the %s of msg. */
    public static void d(String tag, String msg, Object... args) {
        Log.d(PREFIX + tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(PREFIX + tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(PREFIX + tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
