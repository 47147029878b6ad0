/*
 * Static helpers that route Runnables to the main thread through one Handler bound to the main
 * Looper, either running them inline when already on that thread or queuing them, optionally
 * delayed or tagged with a message code so they can be cancelled as a group.
 */
package com.didi.map.sdk.assistant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UiThread {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Looper getMainLooper() {
        return mainHandler.getLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Comparing loopers detects the main thread; there the runnable executes before this call
        // returns instead of waiting in the queue.
        if (Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        if (null != runnable) {
            mainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // A null runnable or a negative delay is dropped without posting anything.
        if (null != runnable && delayMillis >= 0) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void postDelayed(int what, Runnable runnable, long delayMillis) {
        if (null != runnable && delayMillis >= 0) {
            // Message.obtain with a callback makes the handler run the runnable on delivery, while
            // the what code lets removeMessages(what) cancel every such message at once.
            Message msg = Message.obtain(mainHandler, runnable);
            msg.what = what;
            mainHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * 移除所有msg.what == what的callback
     *
     * @param what 要删除的what
     */
    public static void removeMessages(int what) {
        mainHandler.removeMessages(what);
    }

}
