package com.ralterix.dfbasesdk.utils;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class Logger {

    private static final String TAG = "DFBaseSdk";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
