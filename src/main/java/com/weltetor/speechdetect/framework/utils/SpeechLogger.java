package com.weltetor.speechdetect.framework.utils;

import android.util.Log;

/**
 * The speech detector's log.
 */
public final class SpeechLogger {

    private static final String TAG = "SpeechDetect";

    private SpeechLogger() {
    }

    public static void logV(String msg) {
        Log.v(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
