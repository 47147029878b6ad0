package com.didi.nav.sdk.driver.staticorder.trip;

import com.didi.nav.sdk.context.TripContext;

public class StaticOrderTrip extends com.didi.nav.sdk.driver.order.trip.OrderTrip<com.didi.nav.sdk.driver.order.trip.OrderContract.Order>
        implements StaticOrderContract.Trip {
    @Override
    protected Object provideOrder() {
        return getOrder();
    }

    public StaticOrderTrip(TripContext context) {
        super(context);
    }

    @Override
    public void setOrder(com.didi.nav.sdk.driver.order.trip.OrderContract.Order order) {
        super.setOrder(order);
    }

    /**
     * Casts the stored order down, so anything set through setOrder must be a
     * StaticOrderContract.Order or this throws ClassCastException.
     */
    protected StaticOrderContract.Order getOrder() {
        return (StaticOrderContract.Order) order;
    }
}
