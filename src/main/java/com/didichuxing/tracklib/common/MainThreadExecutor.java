/*
 * Queues runnables onto the main thread's looper through one Handler created at class load; null
 * runnables are ignored, and the private constructor blocks instances.
 */
package com.didichuxing.tracklib.common;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor
{
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor()
    {
    }

    public static void post(Runnable runnable)
    {
        if (runnable != null)
        {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMills)
    {
        if (runnable != null)
        {
            MAIN_HANDLER.postDelayed(runnable, delayMills);
        }
    }
}
