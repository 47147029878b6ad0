package com.didi.sdk.business.core.orderselector.api;

import android.app.Activity;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Facade over the order selector's business part; {@link #getService()} is null while no
 * provider is registered.
 */
public final class OrderSelectorApi {

    private static final OrderSelectorApi INSTANCE = new OrderSelectorApi();

    private final OrderSelectorBusinessServiceProvider service;

    private OrderSelectorApi() {
        service = ServiceLoaders.load(OrderSelectorBusinessServiceProvider.class).get();
    }

    public static OrderSelectorApi getInstance() {
        return INSTANCE;
    }

    public OrderSelectorBusinessServiceProvider getService() {
        return service;
    }

    /** Opens the order selector page over the given activity; nothing without one or without a provider. */
    public void show(Activity activity) {
        if (service != null && activity != null) {
            service.openOrderSelector(activity);
        }
    }

    /** False while no provider is registered. */
    public boolean isStrivingOrder() {
        return service != null && service.isStrivingOrder();
    }
}
