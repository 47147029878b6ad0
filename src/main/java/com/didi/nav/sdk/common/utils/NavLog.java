package com.didi.nav.sdk.common.utils;

import android.util.Log;

/**
 * Navigation SDK log: every line goes to logcat under the "NavSdk" prefix.
 */
public final class NavLog {

    private static final String PREFIX = "NavSdk-";

    private NavLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
