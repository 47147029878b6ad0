package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.os.Looper;

import com.didi.navi.outer.json.TrafficResponse;

/**
 * When traffic of the route being driven is pulled. In pull mode a pull repeats every interval; out
 * of it (pushes arrive) only the pull asked for runs. A failed pull is retried while retry is on.
 */
public class NaviTrafficManager {
    private static final long DEFAULT_INTERVAL = 60000L;

    private final TrafficPuller puller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TrafficPuller.Callback pullCallback;
    private boolean pullMode;
    private boolean retry;
    private long interval = DEFAULT_INTERVAL;

    private final Runnable pullRunnable = new Runnable() {
        @Override
        public void run() {
            puller.pull(resultCallback);
        }
    };

    private final TrafficPuller.Callback resultCallback = new TrafficPuller.Callback() {
        @Override
        public boolean onTrafficData(long timestamp, byte[] data) {
            return pullCallback != null && pullCallback.onTrafficData(timestamp, data);
        }

        @Override
        public void onPullFailed() {
            if (retry) {
                handler.postDelayed(pullRunnable, interval);
            }
            if (pullCallback != null) {
                pullCallback.onPullFailed();
            }
        }

        @Override
        public void onTrafficPulled(TrafficResponse traffic) {
            if (pullMode) {
                handler.postDelayed(pullRunnable, interval);
            }
            if (pullCallback != null) {
                pullCallback.onTrafficPulled(traffic);
            }
        }
    };

    public NaviTrafficManager(NavManager navManager, RouteDataParser parser) {
        this.puller = new TrafficPuller(parser, navManager);
    }

    public void setPullCallback(TrafficPuller.Callback callback) {
        this.pullCallback = callback;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setPullMode(boolean pullMode) {
        this.pullMode = pullMode;
    }

    /** Back to the start: no pull pending, no retries, the default interval. */
    public void reset() {
        stopPull();
        retry = false;
        interval = DEFAULT_INTERVAL;
    }

    /**
     * Pulls after delay ms (at once when negative); later pulls wait interval ms (the last interval
     * when not positive).
     */
    public void startPull(boolean pull, long delay, long interval) {
        if (!pull) {
            return;
        }
        if (interval > 0) {
            this.interval = interval;
        }
        handler.removeCallbacks(pullRunnable);
        handler.postDelayed(pullRunnable, Math.max(0L, delay));
    }

    public void stopPull() {
        handler.removeCallbacks(pullRunnable);
    }

    public void stop() {
        stopPull();
        pullMode = false;
        retry = false;
    }
}
