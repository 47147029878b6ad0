package com.peltelin.driver.order_serving.event;

/**
 * Told of each order push that {@link OrderEventCenter} dispatches.
 */
public interface OrderListener {

    void onOrderPush(OrderPush push);
}
