/*
 * One static Handler on the main Looper, so any thread can post, delay or cancel Runnables on the
 * main thread.
 */
package com.didichuxing.sdk.alphaface.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程
 */
public class MainThread {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    /**
     * The delay comes first, the reverse of Handler.postDelayed; it is in milliseconds.
     */
    public static void postDelayed(long time, Runnable runnable) {
        handler.postDelayed(runnable, time);
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
