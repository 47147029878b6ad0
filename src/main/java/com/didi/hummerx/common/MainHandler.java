/*
 * Wraps one shared Handler bound to the main looper so any thread can queue, reschedule or cancel
 * Runnables for the main thread. Each method checks the handler for null and then delegates, and
 * the posting methods report false in that case.
 */
package com.didi.hummerx.common;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Object lock = new Object();

    public static final boolean post(Runnable r) {
        if(handler == null) {
            return false;
        }else{
            return handler.post(r);
        }
    }

    public static final boolean postDelayed(Runnable r, long delayMillis) {
        if(handler == null) {
            return false;
        }else{
            return handler.postDelayed(r,delayMillis);
        }
    }

    public static final Handler getHandler() {
        return handler;
    }

    /**
     * Removing first keeps a Runnable from running twice, so repeated calls push one pending run
     * further out: three calls 100 ms apart with a 500 ms delay leave a single run 500 ms after
     * the last call.
     */
    public static final boolean repostDelayed(Runnable r, long delayMillis) {
        if(handler == null){
            return false;
        }else{
            handler.removeCallbacks(r);
            return handler.postDelayed(r,delayMillis);
        }
    }

    public static void removeCallbacks(Runnable r) {
        if(handler != null) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * Per Android's Handler, a null token clears every pending callback and message on this
     * handler.
     */
    public static void removeCallbacksAndMessages(Object token) {
        if(handler != null) {
            handler.removeCallbacksAndMessages(token);
        }
    }
}
