/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.model;

import android.os.Looper;
import android.util.Log;

public final class MainThreadChecker {
    private MainThreadChecker() {
    }

    /** Logs a call of a main-thread-only map API from another thread; answers whether the thread is the main one. */
    public static boolean checkMainThread(String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        Log.e(tag, "map API called off the main thread: " + Thread.currentThread().getName());
        return false;
    }
}
