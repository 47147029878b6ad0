package com.peltelin.driver.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The home popup banner's events: each carries the banner's log data from the server.
 */
public class PopupTrackUtil {

    public static void trackEvent(String eventId, int type, String logData) {
        Map<String, Object> params = new HashMap<>();
        params.put("log_data", logData);
        TrackUtil.trackEvent(eventId, type, params);
    }
}
