package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The navigation engine's settings: each value is a parameter of the engine's Apollo toggle, and
 * the caller's default stands when the toggle is off or does not carry it.
 */
public final class AppUtils {

    private static final String TOGGLE = "hawaii_navi_engine_config";

    /** Whether route requests ask for the vector map's road data. */
    public static volatile boolean useVectorMap = false;

    private AppUtils() {
    }

    /** Whether the route server is asked for more than one route. */
    public static boolean isMultiRouteEnabled() {
        return param("multi_route", 0) == 1;
    }

    /** Largest accuracy in metres that still counts as a good GPS fix. */
    public static int getAccuracyThreshold(int defaultValue) {
        return param("accuracy_threshold", defaultValue);
    }

    /** How many VDR fixes in a row switch the position to dead reckoning. */
    public static int getVdrThreshold(int defaultValue) {
        return param("vdr_threshold", defaultValue);
    }

    /** Seconds that must pass between two location-source switches. */
    public static int getSwitchTimeout(int defaultValue) {
        return param("switch_timeout", defaultValue);
    }

    public static boolean isLowZoomMode() {
        return param("low_zoom", 0) == 1;
    }

    private static <T> T param(String key, T defaultValue) {
        IToggle toggle = ApolloSdk.getToggle(TOGGLE);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        return experiment == null ? defaultValue : experiment.getParam(key, defaultValue);
    }
}
