/*
 * Keeps the per-pass-point and whole-route timeouts for one Route, and tracks which pass point is
 * current. Each Timing holds a timeout and a slack in seconds. Integer.MIN_VALUE in either field
 * marks the Timing expired. After that the setters here reject it and its getters report 0. Route
 * creates the tracker, fills the timings map keyed by pass point sequence, and moves currentIndex.
 * updateCurrentIndex expires every timing at or before the new index and resets later ones to the
 * route defaults.
 */
package com.didi.hawiinav.route.data;

import com.didi.hawaii.utils.HWSystem;

import java.util.HashMap;
import java.util.Map;

public final class PassPointTracker {

    public static class Timing {
        private int timeoutSeconds;
        private int slackSeconds;
        private final int key;

        Timing(int key, int timeoutSeconds, int timeoutSlack) {
            this.key = key;
            this.timeoutSeconds = timeoutSeconds;
            this.slackSeconds = timeoutSlack;
        }

        public void set(int value, int slack) {
            this.timeoutSeconds = value;
            this.slackSeconds = slack;
        }

        public boolean isExpired() {
            // MIN_VALUE is the expiry marker, written by updateCurrentIndex or by passing it to
            // setTiming or setRouteTiming.
            return (timeoutSeconds == Integer.MIN_VALUE) || (slackSeconds == Integer.MIN_VALUE);
        }

        public int getKey() {
            return key;
        }

        public int getTimeoutSeconds() {
            if (isExpired()) {
                return 0;
            }
            return timeoutSeconds;
        }

        public int getSlackSeconds() {
            if (isExpired()) {
                return 0;
            }
            return slackSeconds;
        }
    }

    private final Timing routeTiming;
    final Map<Integer, Timing> timings;
    volatile int currentIndex;
    private boolean dirty;

    private final Route route;
    private long lastUpdateTime;

    PassPointTracker(Route route) {
        this.currentIndex = -1;
        this.timings = new HashMap<>();
        this.route = route;
        // A positive custom value is stored as it is. Otherwise timeoutMinutes is converted to
        // seconds, so 5 becomes 300. The key -1 is only a label, because this timing is never put
        // in the timings map.
        if (route.customTimeoutMinutes > 0) {
            routeTiming = new Timing(-1, route.customTimeoutMinutes, route.timeoutSlack);
        } else {
            routeTiming = new Timing(-1, route.timeoutMinutes * 60, route.timeoutSlack);
        }
    }

    void updateCurrentIndex(int currentIndex) {
        // Clears the dirty flag that markUpdated sets, so later setTiming calls start a fresh
        // change.
        this.dirty = false;
        this.currentIndex = currentIndex;
        for (Map.Entry<Integer, Timing> entry : timings.entrySet()) {
            Timing timing = entry.getValue();
            if (timing == null) {
                continue;
            }
            final int key = entry.getKey();
            // Example: with keys 0, 1 and 2 and a new index of 1, keys 0 and 1 expire and key 2
            // gets timeoutMinutes*60 seconds again, even if it had expired before.
            if (key <= currentIndex) {
                timing.set(Integer.MIN_VALUE, Integer.MIN_VALUE);
                continue;
            }
            timing.set(route.timeoutMinutes * 60, route.timeoutSlack);
        }
    }

    void resetRouteTiming() {
        routeTiming.set(route.timeoutMinutes * 60, route.timeoutSlack);
    }

    /**
     * @param id      pass point sequence
     * @param timeout timeout in seconds
     * @param slack   allowed slack
     * @return whether the timing was updated
     */
    boolean setTiming(int id, int timeout, int slack) {
        final Timing timing = timings.get(id);
        // An expired timing stays locked against this method. Only updateCurrentIndex with a lower
        // index can bring it back.
        if (timing == null || timing.isExpired()) {
            return false;
        }
        // Passing MIN_VALUE as the timeout or the slack expires the timing, which is how
        // Route.advance retires a pass point.
        markUpdated();
        timing.slackSeconds = slack;
        timing.timeoutSeconds = timeout;
        return true;
    }

    public Timing getTiming(int id) {
        return timings.get(id);
    }

    boolean setRouteTiming(int timeoutSeconds, int slackSeconds) {
        // Once it has expired, only resetRouteTiming restores the route timing.
        if (routeTiming.isExpired()) {
            return false;
        }
        markUpdated();
        routeTiming.timeoutSeconds = timeoutSeconds;
        routeTiming.slackSeconds = slackSeconds;
        return true;
    }

    public Timing getRouteTiming() {
        return routeTiming;
    }

    private void markUpdated() {
        if (!dirty) {
            dirty = true;
        }
        // The time is refreshed on every accepted update, while dirty only changes from false to
        // true.
        lastUpdateTime = HWSystem.currentTime();
    }
}
