/*
 * Runs an order through a fixed, ordered list of filters and reports whether any of them rejects
 * it. On the first match it asks BroadOrderManager for the order fee and records a tracking event,
 * both with the matching filter's type value. It then stops, so later filters never see the order.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.api.OrderFilter;
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.track.OrderTracker;

import java.util.Arrays;
import java.util.List;

public class FilterChain {
    private static final String TAG = "BroadOrderFilter -> ";

    /**
     * The list order sets priority: ModeFilter is asked before CallFilter, and so on down the
     * list.
     */
    private final List<OrderFilter> filters = Arrays.asList(
            new ModeFilter(),
            new CallFilter(),
            new CarStatusFilter(),
            new ViewFilter(),
            new ReceiveFilter()
    );

    public boolean filterOrder(BroadOrder order) {
        // Stops at the first filter that matches the order
        boolean result = false;
        for (OrderFilter filter : filters) {
            if (filter.matches(order)) {
                // Reads getFilterType after matches on the same filter, so each filter must set a
                // non-null type whenever it matches.
                BroadOrderManager.getInstance().getOrderFee(order, filter.getFilterType().getValue());
                BusinessLogger.getInstance().d(TAG, "filterOrder true (filter: " + filter + ")");
                result = true;
                OrderTracker.track(order.getOrderId(), order.getOrderNo(), filter.getFilterType().getValue());
                break;
            }
        }

        if (!AppConfig.getInstance().isDebugMode()) {
            BusinessLogger.getInstance().i(TAG + "filterOrder result: " + result + ", oid = " + order.getOrderId());
        }
        return result;
    }
}
