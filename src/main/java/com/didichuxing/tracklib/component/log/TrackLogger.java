package com.didichuxing.tracklib.component.log;

import com.didichuxing.tracklib.common.Logger;

/** Log lines of the track library that name the method they come from. */
public final class TrackLogger {
    private TrackLogger() {
    }

    public static void info(String tag, String method, String msg) {
        Logger.info(tag, method + ": " + msg);
    }
}
