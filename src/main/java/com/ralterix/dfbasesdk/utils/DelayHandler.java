package com.ralterix.dfbasesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread after a delay; a task can be taken back before it runs.
 */
public final class DelayHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private DelayHandler() {
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void remove(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
