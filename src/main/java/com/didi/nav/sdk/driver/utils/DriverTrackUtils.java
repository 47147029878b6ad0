package com.didi.nav.sdk.driver.utils;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the driver navigation SDK.
 */
public final class DriverTrackUtils {

    private DriverTrackUtils() {
    }

    /** A failed request of a service: 1 the transport failed, 2 the answer could not be read. */
    public static void trackRequestError(String service, int type) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("service", service);
        attrs.put("type", type);
        OmegaSDK.trackEvent("map_driver_request_error", attrs);
    }
}
