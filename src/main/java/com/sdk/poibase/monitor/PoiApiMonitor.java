package com.sdk.poibase.monitor;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the outcome of each POI server call as the analytics event "map_poi_api_monitor".
 */
public final class PoiApiMonitor {

    private PoiApiMonitor() {
    }

    /** success is whether an answer came; errno is the server's code, -1 without an answer. */
    public static void report(String api, boolean success, int errno, Throwable error) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("api", api);
        attrs.put("success", success ? 1 : 0);
        attrs.put("errno", errno);
        if (error != null) {
            attrs.put("error", error.getClass().getSimpleName() + ": " + error.getMessage());
        }
        OmegaSDK.trackEvent("map_poi_api_monitor", attrs);
    }
}
