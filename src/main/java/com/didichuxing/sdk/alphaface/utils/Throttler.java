/*
 * Rate-limits an action: isThrottled returns false at most once per interval and counts each call
 * it lets through.
 */
package com.didichuxing.sdk.alphaface.utils;

public class Throttler {
    private final long intervalMillis;
    private long lastMillis;

    public Throttler(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    private int count;

    public boolean isThrottled() {
        // lastMillis starts at 0, so the first call passes. With a 500 ms interval, calls at 0,
        // 300 and 600 ms pass, are throttled, and pass.
        if (System.currentTimeMillis() - lastMillis > intervalMillis) {
            lastMillis = System.currentTimeMillis();
            count++;
            return false;
        }
        return true;
    }

    public void reset() {
        lastMillis = 0;
        count = 0;
    }

    public int getCount() {
        return count;
    }
}
