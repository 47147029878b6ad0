package com.didichuxing.upgrade.util;

import android.util.Log;

/** The upgrade SDK's log: debug lines only when debugging is on, errors always. */
public final class UpgradeLog {
    private static volatile boolean debug;

    private UpgradeLog() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
