package com.ralterix.dfbasesdk.utils;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class Logger2 {

    private static final String TAG = "DFBaseSdk";

    private Logger2() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
