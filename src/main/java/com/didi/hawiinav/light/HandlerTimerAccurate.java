/*
 * Runs a task on the main looper at fixed-rate ticks of startTime + n * period. Ticks that were
 * missed are dropped rather than replayed, so the schedule does not drift. isRun gates every tick,
 * and cancel clears both the flag and all pending posts.
 */
package com.didi.hawiinav.light;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class HandlerTimerAccurate {
    private final Handler mainHandler;
    private Runnable timerTask;
    private long currentPeriod;
    private boolean isRun;
    private long startTime;
    private int times;

    public HandlerTimerAccurate() {
        mainHandler = new Handler(Looper.getMainLooper());
        isRun = false;
        startTime = 0L;
        times = 0;
    }

    public void schedule(Runnable task, long firstDelay, long period) {
        // A second schedule while running is ignored; the first run happens after firstDelay, or at
        // once when it is not positive.
        if (isRun || task == null || period <= 0) {
            return;
        }
        // startTime is the first tick. Every later tick is computed from it rather than from when
        // the task actually ran.
        startTime = SystemClock.uptimeMillis() + Math.max(firstDelay, 0L);
        times = 0;
        timerTask = task;
        isRun = true;
        currentPeriod = period;
        if (firstDelay > 0) {
            startNextCycle(startTime);
        } else {
            // With a non-positive firstDelay, the first run happens synchronously on the calling
            // thread.
            postResult();
        }
    }

    public void cancel() {
        isRun = false;
        // The handler is private to this timer, so removing all of its callbacks clears only
        // pending ticks.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void startNextCycle(long nextTime) {
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                postResult();
            }
        }, nextTime);
    }

    private void postResult() {
        if (!isRun) {
            return;
        }
        timerTask.run();
        times++;

        startNextCycle(getNextTime());
    }

    // Skips any missed cycles so that ticks stay aligned to startTime + n * period.
    private long getNextTime() {
        // Example: startTime 1000, period 100, times 3 gives 1300. If now is 1450, delta is 150,
        // rmIndex is 1 and the remainder is 50, so times becomes 5 and the next tick is 1500.
        long nextTime = startTime + times * currentPeriod;
        long now = SystemClock.uptimeMillis();

        if (now <= nextTime) {
            return nextTime;
        }

        long deltaTime = now - nextTime;
        long rmIndex = deltaTime / currentPeriod;
        // An exact multiple means now falls on a tick, so that tick is scheduled instead of
        // skipped.
        if (0 == deltaTime % currentPeriod) {
            times += rmIndex;
        } else {
            times += rmIndex + 1;
        }
        return startTime + times * currentPeriod;
    }
}
