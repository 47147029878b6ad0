package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread: {@link #onTick} every interval while time is left, then
 * {@link #onZeroTimeTick} once the time is up, then {@link #onFinish}.
 */
public abstract class LocalCountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private boolean cancelled;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onZeroTimeTick(0);
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(countDownInterval, left));
        }
    };

    public LocalCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /** Called once when no time is left, just before {@link #onFinish}. */
    public void onZeroTimeTick(long millisUntilFinished) {
    }

    public final synchronized LocalCountDownTimer start() {
        cancelled = false;
        running = true;
        handler.removeCallbacks(tick);
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Whether the count-down is started and neither finished nor cancelled. */
    public final synchronized boolean isRunning() {
        return running;
    }
}
