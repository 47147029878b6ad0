package com.peltelin.driver.order_serving;

import com.peltelin.driver.util.OrderReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the serving flow's own steps, sent through {@link OrderReporter} with the order's
 * common params.
 */
public final class OrderServingReporter {

    private OrderServingReporter() {
    }

    /** Starting the trip was intercepted by the server, which opened its page instead. */
    public static void reportStartCharge(String orderId) {
        Map<String, Object> events = new HashMap<>();
        events.put("order_id", orderId);
        OrderReporter.reportEvent("driver_start_charge_intercept", events);
    }
}
