package com.didi.sdk.business.core.broadorder.track;

import com.didi.sdk.business.api.AppInfoHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a broadcast order that the filter chain held back.
 */
public final class OrderTracker {

    private OrderTracker() {
    }

    public static void track(String oid, String orderNo, int filterType) {
        Map<String, Object> params = new HashMap<>();
        params.put("oid", oid);
        params.put("order_no", orderNo);
        params.put("filter_type", filterType);
        AppInfoHolder.getInstance().trackEvent("tech_broad_order_filtered", params);
    }
}
