/*
 * Wraps one Handler bound to the main Looper, created when the class loads. Any thread can use it
 * to post, delay, replace or cancel Runnables that then run on the main thread.
 */
package com.peltelin.driver.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerUtils {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Object lock = new Object();

    public static final boolean post(Runnable r) {
        if (mainHandler == null) {
            return false;
        }
        // Returns whatever Handler.post reports, which is false when the main Looper is quitting.
        return mainHandler.post(r);
    }

    public static final boolean postDelayed(Runnable r, long delayMillis) {
        if (mainHandler == null) {
            return false;
        }
        return mainHandler.postDelayed(r, delayMillis);
    }

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public static final boolean removeAndPostDelayed(Runnable r, long delayMillis) {
        if (mainHandler == null) {
            return false;
        }
        // First drops every pending post of this same Runnable instance, so only one delayed run
        // stays queued. Each repeated call pushes that run back.
        mainHandler.removeCallbacks(r);
        return mainHandler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.removeCallbacks(r);
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable r) {
        // When r is posted instead, it runs later, so the caller cannot rely on it having finished
        // when this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }
}
