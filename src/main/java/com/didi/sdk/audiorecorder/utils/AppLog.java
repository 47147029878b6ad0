package com.didi.sdk.audiorecorder.utils;

import com.didi.sdk.audiorecorder.AudioCallback;
import com.didi.sdk.audiorecorder.helper.recorder.Recorder;

/**
 * The recorder's log: lines go to the logger of the scene that records, once one is set.
 */
public final class AppLog {

    private static volatile AudioCallback.Logger logger;
    private static volatile Recorder.LogSink sink;

    private AppLog() {
    }

    public static void setLogger(AudioCallback.Logger l) {
        logger = l;
    }

    /** A second reader of the log lines, beside the scene's logger. */
    public static void setSink(Recorder.LogSink s) {
        sink = s;
    }

    public static void log(String message) {
        Recorder.LogSink s = sink;
        if (s != null) {
            s.log(message);
        }
        AudioCallback.Logger l = logger;
        if (l != null) {
            l.log(message);
        }
    }

    public static void log(String tag, String message) {
        log(tag + message);
    }

    public static void log(String message, Throwable e) {
        Recorder.LogSink s = sink;
        if (s != null) {
            s.log(message + ": " + e);
        }
        AudioCallback.Logger l = logger;
        if (l != null) {
            l.log(message, e);
        }
    }
}
