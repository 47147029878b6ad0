package com.didi.sdk.business.core.orderselector.api;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Facade over the order selector's business part; {@link #getService()} is null while no
 * provider is registered.
 */
public final class OrderSelectorBusinessService {

    private static final OrderSelectorBusinessService INSTANCE = new OrderSelectorBusinessService();

    private final OrderSelectorBusinessServiceProvider service;

    private OrderSelectorBusinessService() {
        service = ServiceLoaders.load(OrderSelectorBusinessServiceProvider.class).get();
    }

    public static OrderSelectorBusinessService getInstance() {
        return INSTANCE;
    }

    public OrderSelectorBusinessServiceProvider getService() {
        return service;
    }

    /** False while no provider is registered. */
    public boolean isStrivingOrder() {
        return service != null && service.isStrivingOrder();
    }
}
