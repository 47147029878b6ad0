/*
 * Base for classes that keep an integer state and report state changes to a single optional
 * listener. Only states 1 and 2 count as active.
 */
package com.didi.hawiinav.light;

import com.didi.hawiinav.bubble.TrafficLightInfo;

abstract class TrafficLightListenerBase {
    private TrafficLightStateListener listener = null;
    protected int state = 0;

    public void setListener(TrafficLightStateListener listener) {
        this.listener = listener;
    }

    protected final boolean isActive() {
        return (1 == state || 2 == state);
    }

    /**
     * Does nothing when no listener is set, and leaves the state field unchanged.
     */
    protected void notifyListener(int newState, TrafficLightInfo entry) {
        if (listener == null) {
            return;
        }
        listener.onStateChanged(newState, entry);
    }
}
