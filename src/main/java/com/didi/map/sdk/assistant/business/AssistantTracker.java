package com.didi.map.sdk.assistant.business;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** The assistant's analytics events. */
public final class AssistantTracker {
    private AssistantTracker() {
    }

    public static void trackNaviEnter(String uid, double lat, double lng, String page, boolean naving, String traceId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("uid", uid);
        attrs.put("lat", lat);
        attrs.put("lng", lng);
        attrs.put("page", page);
        attrs.put("is_navi", naving ? 1 : 0);
        attrs.put("trace_id", traceId);
        OmegaSDK.trackEvent("map_assistant_navi_enter", attrs);
    }
}
