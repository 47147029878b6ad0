package com.didi.payment.base.util;

import android.util.Log;

/** The pay SDKs' log; each line names the module and the class. */
public final class PayLogger {
    private PayLogger() {
    }

    public static void info(String module, String tag, String msg) {
        Log.i(module, tag + ": " + msg);
    }

    public static void error(String module, String tag, String msg, Throwable e) {
        Log.e(module, tag + ": " + msg, e);
    }
}
