package com.didichuxing.map.maprouter.sdk.base;

/**
 * The order a route is planned for: its passenger and order ids.
 */
public class RouteParams {
    private String passengerId;
    private String orderId;

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
