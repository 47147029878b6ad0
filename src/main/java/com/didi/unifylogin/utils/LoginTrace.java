package com.didi.unifylogin.utils;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** One tracking event of the sign-in pages, sent with send(). */
public class LoginTrace {
    private final String eventId;
    private final Map<String, Object> attrs = new HashMap<>();

    public LoginTrace(String eventId) {
        this.eventId = eventId;
    }

    public LoginTrace addParam(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public void send() {
        OmegaSDK.trackEvent(eventId, attrs);
    }
}
