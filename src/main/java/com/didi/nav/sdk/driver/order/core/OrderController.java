package com.didi.nav.sdk.driver.order.core;

import com.didi.nav.sdk.context.TripContext;

/**
 * Controller of an order's stage: it keeps the order, which each kind of stage reads as its own
 * order type.
 */
public abstract class OrderController<T> {

    protected final TripContext tripContext;
    protected OrderContract.Order order;

    public OrderController(TripContext tripContext) {
        this.tripContext = tripContext;
    }

    public void setOrder(OrderContract.Order order) {
        this.order = order;
    }

    protected abstract T getOrder();

    public TripContext getTripContext() {
        return tripContext;
    }
}
