package com.weltetor.didispeech.framework.utils;

import android.util.Log;

/**
 * The audio framework's log.
 */
public final class AudioLog {

    private static final String TAG = "DiDiSpeechAudio";

    private AudioLog() {
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
