package com.peltelin.driver.order_serving.event;

/**
 * A real-time fee push for one order: its id, the server time stamp and the total fee, as text and
 * as a number.
 */
public class OrderPush {

    public String orderId;
    public long timestamp;
    public String totalFee;
    public double fee;
}
