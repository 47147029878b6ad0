package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The driver SDK's remote settings for showing passengers on the map, and its events.
 */
public final class DriverConfig {

    static final String PASSENGER_LOCATION = "map_driver_passenger_location";

    private DriverConfig() {
    }

    /** A passenger fix older than this is shown grey. */
    public static long getLocationTimeoutMs() {
        return param("timeout_ms", 60000);
    }

    /** Farthest a passenger may be from the car to be drawn, in metres; -1 for no limit. */
    public static int getApolloDistance() {
        return param("distance", -1);
    }

    /** A passenger drawn on the map in a scene, for an order; extra attributes may be null. */
    public static void trackEvent(Map<String, Object> extra, String scene, String orderId) {
        Map<String, Object> attrs = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
        attrs.put("scene", scene);
        attrs.put("order_id", orderId);
        OmegaSDK.trackEvent("map_driver_passenger_shown", attrs);
    }

    private static int param(String key, int defaultValue) {
        IToggle toggle = ApolloSdk.getToggle(PASSENGER_LOCATION);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        return experiment == null ? defaultValue : experiment.getParam(key, defaultValue);
    }
}
