/*
 * Action keys for order cancellation and bottom-button clicks; StatusBroadcaster maps both cancel
 * actions to order state 7.
 */
package com.peltelin.driver.order_serving;

public interface OrderServingActions {
    String ACTION_ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";
    String ACTION_ORDER_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";
    String ACTION_SERIAL_ORDER_CANCELED = "action_serial_order_canceled";
    /**
     * 底部按钮点击
     */
    String ACTION_ORDER_BOTTOM_CLICK = "action_order_bottom_click";
}
