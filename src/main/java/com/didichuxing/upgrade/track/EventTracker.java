package com.didichuxing.upgrade.track;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

/** The upgrade SDK's events, sent to Omega. */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }

    public void trackEvent(String eventId, Map<String, Object> params) {
        OmegaSDK.trackEvent(eventId, params);
    }
}
