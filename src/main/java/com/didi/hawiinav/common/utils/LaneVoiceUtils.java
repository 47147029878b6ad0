package com.didi.hawiinav.common.utils;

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
}
