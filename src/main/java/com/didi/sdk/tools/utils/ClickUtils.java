package com.didi.sdk.tools.utils;

import android.os.SystemClock;

/**
 * Tells a click that follows the last one too soon.
 */
public final class ClickUtils {

    private static final long FAST_CLICK_MS = 500L;
    private static long lastClickTime;

    private ClickUtils() {
    }

    /** True when the last click was less than half a second ago; a slower click is recorded. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
