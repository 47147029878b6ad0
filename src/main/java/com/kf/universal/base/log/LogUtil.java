package com.kf.universal.base.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    /** Logs a payment step at info level. */
    public static void fi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
