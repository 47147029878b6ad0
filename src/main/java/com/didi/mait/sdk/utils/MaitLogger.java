package com.didi.mait.sdk.utils;

import android.util.Log;

/**
 * The module bundle SDK's log.
 */
public final class MaitLogger {
    private MaitLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
