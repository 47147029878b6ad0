package com.didi.mait.sdk.report;

import com.didi.mait.sdk.track.EventDispatcher;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the result of updating an app's bundle config, to the app's listeners and to Omega,
 * as OmegaTracker does for its events.
 */
public final class ReportHelper {
    public static final String EVENT_UPDATE_CONFIG = "tech_mait_sdk_update_config";

    private ReportHelper() {
    }

    public static void reportUpdateConfig(String appId, String appVersion, boolean isSucceed, int errorCode,
                                          long timeCost) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_version", appVersion);
        map.put("is_succeed", isSucceed);
        map.put("error_code", errorCode);
        map.put("time_cost", timeCost);
        EventDispatcher.dispatch(appId, EVENT_UPDATE_CONFIG, map);
        OmegaSDK.trackEvent(EVENT_UPDATE_CONFIG, map);
    }
}
