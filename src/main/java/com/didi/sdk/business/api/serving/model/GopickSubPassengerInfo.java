package com.didi.sdk.business.api.serving.model;

/**
 * The order the driver is picking up, as the passenger card tracks it: its id and status.
 */
public class GopickSubPassengerInfo {

    private final String orderId;
    private final int orderStatus;

    public GopickSubPassengerInfo(String orderId, int orderStatus) {
        this.orderId = orderId;
        this.orderStatus = orderStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
