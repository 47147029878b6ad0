package com.didi.sdk.audiorecorder.utils;

import com.didi.sdk.audiorecorder.AudioCallback;

/**
 * The recorder's log: lines go to the logger of the scene that records, once one is set.
 */
public final class AppLog {

    private static volatile AudioCallback.Logger logger;

    private AppLog() {
    }

    public static void setLogger(AudioCallback.Logger l) {
        logger = l;
    }

    public static void log(String message) {
        AudioCallback.Logger l = logger;
        if (l != null) {
            l.log(message);
        }
    }

    public static void log(String tag, String message) {
        log(tag + message);
    }

    public static void log(String message, Throwable e) {
        AudioCallback.Logger l = logger;
        if (l != null) {
            l.log(message, e);
        }
    }
}
