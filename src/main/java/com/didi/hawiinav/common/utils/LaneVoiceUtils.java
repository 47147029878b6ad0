package com.didi.hawiinav.common.utils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.bubble.AttachResult;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

/**
 * The navigation engine's event reports, sent to the analytics SDK.
 */
public final class LaneVoiceUtils {

    private LaneVoiceUtils() {
    }

    public static void report(String key, Map<String, ?> params) {
        OmegaSDK.trackEvent(key, params);
    }

    public static void trackEvent(String key, Map<String, ?> params) {
        OmegaSDK.trackEvent(key, params);
    }

    /** Logs which route a location was matched on, and where. */
    public static void bindRouteId(String routeId, AttachResult result) {
        HWLog.info("attach", "route " + routeId + " " + result);
    }
}
