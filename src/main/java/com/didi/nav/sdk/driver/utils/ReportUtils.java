package com.didi.nav.sdk.driver.utils;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the passengers' live locations on the driver's map.
 */
public final class ReportUtils {

    private ReportUtils() {
    }

    /**
     * Whether the passengers' locations were shown on the pickup trip: shown 1 or 0, the reason
     * they were not (1 the switch was open, 0 closed, -1 when shown) and whether the arrow showed.
     */
    public static void reportShowPsgLoc(String refer, int shown, int reason, boolean arrowVisible) {
        OmegaSDK.trackEvent("map_driver_psgloc_show", attrs(refer, shown, reason, arrowVisible));
    }

    /** The same for the other trips. */
    public static void reportShowPsgLocOtherTrip(String refer, int shown, int reason, boolean arrowVisible) {
        OmegaSDK.trackEvent("map_driver_psgloc_show_other_trip", attrs(refer, shown, reason, arrowVisible));
    }

    private static Map<String, Object> attrs(String refer, int shown, int reason, boolean arrowVisible) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("refer", refer);
        attrs.put("show", shown);
        attrs.put("reason", reason);
        attrs.put("arrow", arrowVisible ? 1 : 0);
        return attrs;
    }
}
