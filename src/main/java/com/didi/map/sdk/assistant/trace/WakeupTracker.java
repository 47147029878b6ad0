package com.didi.map.sdk.assistant.trace;

import android.content.Context;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** Tracks each wake-up of the assistant: how, on which page, and its outcome. */
public class WakeupTracker {
    private static final WakeupTracker INSTANCE = new WakeupTracker();

    public static WakeupTracker getInstance() {
        return INSTANCE;
    }

    public void sendWakeup(Context context, int type, String page, int result, String word, Map<String, Object> extras) {
        Map<String, Object> attrs = new HashMap<>();
        if (extras != null) {
            attrs.putAll(extras);
        }
        attrs.put("type", type);
        attrs.put("page", page);
        attrs.put("result", result);
        attrs.put("word", word);
        OmegaSDK.trackEvent("map_assistant_wakeup", attrs);
    }
}
