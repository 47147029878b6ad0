package com.didi.map.sdk.sharetrack.entity;

/** The order a shared-track route is asked for. */
public class OrderInfo {
    public String orderId;
}
