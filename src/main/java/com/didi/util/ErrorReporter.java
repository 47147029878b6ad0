package com.didi.util;

import android.util.Log;

import com.didi.hawaii.log.HWLog;

/** Reports an exception that the navigation code caught and went on from, to the navigation log. */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        HWLog.log("error", Log.getStackTraceString(e));
    }
}
