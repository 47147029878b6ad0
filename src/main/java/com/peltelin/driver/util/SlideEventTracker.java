package com.peltelin.driver.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the serving page's slide button: one event each time it is slid to the end.
 */
public final class SlideEventTracker {

    private SlideEventTracker() {
    }

    public static void trackSlideFull(String page, String slideText, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("slide_text", slideText);
        params.put("order_id", orderId);
        TrackUtil.trackEvent("slide_full", params);
    }
}
