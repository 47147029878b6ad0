package com.peltelin.driver.app;

import android.util.Log;

/**
 * Logs process start and exit events with the name of the process they happen in.
 */
public final class ProcessExitLogger {

    private static final String TAG = "ProcessExitLogger";
    private static final ProcessExitLogger INSTANCE = new ProcessExitLogger();

    public static ProcessExitLogger getInstance() {
        return INSTANCE;
    }

    public void log(String event, String processName) {
        Log.i(TAG, event + " process=" + processName);
    }
}
