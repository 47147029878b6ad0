package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by a Handler on the creating thread's looper; ticks come every
 * countdownInterval and onFinish fires once the deadline passes.
 */
public abstract class IntervalCountdownTimer {
    private static final int MSG_TICK = 1;
    private final long countdownInterval;
    private final long millisInFuture;
    private long finishAtMillis;
    private boolean cancelled = false;
    private boolean running = false;

    public IntervalCountdownTimer(final long millisInFuture, final long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    public final synchronized void cancel() {
        // Receives the running state from before cancel, so subclasses can tell whether a live
        // countdown was stopped.
        onRunningChanged(running);
        cancelled = true;
        running = false;
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized IntervalCountdownTimer start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            running = false;
            onFinish();
            return IntervalCountdownTimer.this;
        }
        running = true;
        // Uses elapsedRealtime so the deadline is unaffected by wall-clock changes and keeps
        // counting through deep sleep. A total past the clock's range (Long.MAX_VALUE: never
        // finish on its own) is held at the largest deadline instead of overflowing.
        long now = SystemClock.elapsedRealtime();
        finishAtMillis = millisInFuture > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millisInFuture;
        // First tick is posted without delay, so onTick runs right after start with the full
        // remaining time.
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return IntervalCountdownTimer.this;
    }

    public boolean isRunning() {
        return running;
    }

    protected abstract void onTick(long millisUntilFinished);

    protected abstract void onFinish();

    protected void onRunningChanged(boolean oldRunning) {
    }

    public void onIntervalTick(long millisUntilFinished) {
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (IntervalCountdownTimer.this) {
                // Drops a tick that was already queued before cancel removed the pending messages.
                if (cancelled) return;
                final long millisLeft = finishAtMillis - SystemClock.elapsedRealtime();
                // Once this branch runs, nothing is rescheduled, so onFinish runs only once for
                // each start.
                if (millisLeft <= 0) {
                    running = false;
                    onFinish();
                } else if (millisLeft < countdownInterval) {
                    // Final partial interval: onIntervalTick gets the remainder, e.g. 300 ms left
                    // with a 1000 ms interval, and the next message is the finish.
                    onIntervalTick(millisLeft);
                    // less than one interval left, just delay until done
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countdownInterval;
                    // After a slow onTick the delay is brought back into range, e.g. interval 1000
                    // and onTick 2300 give -1300, then 700, so missed ticks are skipped rather
                    // than queued.
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
