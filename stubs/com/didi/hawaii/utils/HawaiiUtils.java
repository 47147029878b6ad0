/*
 * Stand-in for the map SDK's base library step log (com.didi.hawaii.utils): lines go to HWLog.
 */
package com.didi.hawaii.utils;

import com.didi.hawaii.log.HWLog;

public final class HawaiiUtils {
    private static final String TAG = "hawaii";

    private HawaiiUtils() {
    }

    public static void log(String msg) {
        HWLog.log(TAG, msg);
    }

    public static void logStep(String msg) {
        HWLog.log(TAG, msg);
    }

    public static void logWithDetail(String msg, String detail) {
        HWLog.log(TAG, msg + ": " + detail);
    }

    public static void trace(String msg) {
        HWLog.log(TAG, msg);
    }
}
