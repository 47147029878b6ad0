package com.didi.sdk.business.core.broadorder.filter;

/**
 * The status of the order in service, as the serving flow last set it through the broad-order
 * service.
 */
public final class OrderStatusFilter {

    public static volatile int orderStatus;

    private OrderStatusFilter() {
    }
}
