package com.didi.nav.sdk.driver.order.trip;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.core.OrderContract;

/**
 * The trip part of an order's stage: it keeps the order it was given.
 */
public abstract class OrderTrip<T extends OrderContract.Order> {

    protected final TripContext tripContext;
    protected T order;

    public OrderTrip(TripContext context) {
        this.tripContext = context;
    }

    public void setOrder(T order) {
        this.order = order;
    }

    /** The order as the stage hands it on. */
    protected abstract Object provideOrder();
}
