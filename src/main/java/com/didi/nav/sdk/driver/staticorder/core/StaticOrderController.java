/*
 * Specializes the shared order controller for static orders, keeping the trip context and the
 * current order in base-class fields and exposing them typed for the static order contract.
 */
package com.didi.nav.sdk.driver.staticorder.core;

import com.didi.nav.sdk.driver.order.core.OrderContract;
import com.didi.nav.sdk.driver.order.core.OrderController;
import com.didi.nav.sdk.driver.staticorder.view.StaticOrderContract;
import com.didi.nav.sdk.context.TripContext;

public class StaticOrderController extends OrderController<StaticOrderContract.Order>
        implements StaticOrderContract.Controller {

    public StaticOrderController(TripContext tripContext) {
        super(tripContext);
    }

    @Override
    public void setOrder(OrderContract.Order order) {
        super.setOrder(order);
    }

    @Override
    protected StaticOrderContract.Order getOrder() {
        // Any order set here must be a static order, or this cast throws ClassCastException.
        return (StaticOrderContract.Order) order;
    }

    @Override
    public TripContext getTripContext() {
        return tripContext;
    }
}
