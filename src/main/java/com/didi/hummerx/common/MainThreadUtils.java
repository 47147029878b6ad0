/*
 * Tells whether the caller is on the main thread and queues Runnables onto it through a Handler
 * created lazily on first use.
 */
package com.didi.hummerx.common;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {
    private static Handler mainHandler;

    public MainThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runOnMainThread(Runnable uiRunnable) {
        // The class lock lets concurrent first calls create only one Handler.
        synchronized(MainThreadUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }

        // Posts even when already on the main thread, so the Runnable is queued rather than run
        // inline.
        mainHandler.post(uiRunnable);
    }
}
