package com.peltelin.driver.order_serving.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the order pushes that the push listeners receive to the screens that listen for them.
 */
public final class OrderEventCenter {

    private static final OrderEventCenter INSTANCE = new OrderEventCenter();

    private final List<OrderListener> listeners = new CopyOnWriteArrayList<>();

    private OrderEventCenter() {
    }

    public static OrderEventCenter getInstance() {
        return INSTANCE;
    }

    public void addListener(OrderListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OrderListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(OrderPush push) {
        for (OrderListener listener : listeners) {
            listener.onOrderPush(push);
        }
    }
}
