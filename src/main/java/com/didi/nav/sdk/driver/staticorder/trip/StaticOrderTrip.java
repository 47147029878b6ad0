/*
 * Order trip for static orders that provides the inherited order, cast to the static-order
 * contract type, as its order object.
 */
package com.didi.nav.sdk.driver.staticorder.trip;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.core.OrderContract;
import com.didi.nav.sdk.driver.staticorder.view.StaticOrderContract;

public class StaticOrderTrip extends com.didi.nav.sdk.driver.order.trip.OrderTrip<OrderContract.Order>
        implements StaticOrderContract.Trip {
    @Override
    protected Object provideOrder() {
        return getOrder();
    }

    public StaticOrderTrip(TripContext context) {
        super(context);
    }

    @Override
    public void setOrder(OrderContract.Order order) {
        super.setOrder(order);
    }

    protected StaticOrderContract.Order getOrder() {
        // Throws ClassCastException when the stored order is not a StaticOrderContract.Order.
        return (StaticOrderContract.Order) order;
    }
}
