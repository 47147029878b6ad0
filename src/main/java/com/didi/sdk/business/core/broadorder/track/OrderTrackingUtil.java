package com.didi.sdk.business.core.broadorder.track;

import com.didi.sdk.business.api.AppInfoHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a broadcast order that reached the driver.
 */
public final class OrderTrackingUtil {

    private OrderTrackingUtil() {
    }

    public static void trackOrderReceived(String oid, long installTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("oid", oid);
        params.put("install_time", installTime);
        AppInfoHolder.getInstance().trackEvent("tech_broad_order_received", params);
    }
}
