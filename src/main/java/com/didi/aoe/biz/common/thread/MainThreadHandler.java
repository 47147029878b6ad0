/*
 * Static helpers schedule, reschedule and cancel Runnables on one Handler bound to the main Looper
 * and created at class load; null checks make each call a no-op or return false.
 */
package com.didi.aoe.biz.common.thread;

import android.os.Handler;
import android.os.Looper;

// Posts runnables onto the main looper.
public class MainThreadHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Object lock = new Object();

    public static final boolean post(Runnable toRun) {
        return handler == null ? false : handler.post(toRun);
    }

    public static final boolean postDelayed(Runnable toRun, long delay) {
        return handler == null ? false : handler.postDelayed(toRun, delay);
    }

    public static final Handler getHandler() {
        return handler;
    }

    /**
     * Drops still-queued posts of this Runnable first, so at most one delayed run of it stays
     * pending.
     */
    public static final boolean replacePostDelayed(Runnable toRun, long delay) {
        if (handler == null) {
            return false;
        }
        handler.removeCallbacks(toRun);
        return handler.postDelayed(toRun, delay);
    }

    public static void remove(Runnable toRun) {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(toRun);
    }
}
