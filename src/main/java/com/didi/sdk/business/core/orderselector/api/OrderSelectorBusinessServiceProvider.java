package com.didi.sdk.business.core.orderselector.api;

import com.didi.sdk.business.api.MapServiceCallbacks;

/**
 * The order selector's business part, found through the service loader: names its tracked pages.
 */
public interface OrderSelectorBusinessServiceProvider {

    MapServiceCallbacks.Callback2 getPageNameResolver();

    /** True while the order selector is grabbing an order. */
    boolean isStrivingOrder();
}
