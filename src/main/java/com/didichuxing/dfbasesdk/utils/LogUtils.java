package com.didichuxing.dfbasesdk.utils;

import android.util.Log;

/**
 * The face SDK's debug log, written to the Android log under the given tag.
 */
public final class LogUtils {

    private static final String TAG = "DFBaseSdk";

    private LogUtils() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void log(Throwable t) {
        Log.d(TAG, "", t);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, "", t);
    }
}
