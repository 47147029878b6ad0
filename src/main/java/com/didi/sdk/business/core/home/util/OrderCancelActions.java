/*
 * Action strings for order cancellation by either party and for a bottom click on an order.
 */
package com.didi.sdk.business.core.home.util;

public interface OrderCancelActions {

    public static final String ACTION_ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";

    // 司机取消了订单
    public static final String ACTION_ORDER_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";

    public static final String ACTION_ORDER_BOTTOM_CLICK = "action_order_bottom_click";

}
