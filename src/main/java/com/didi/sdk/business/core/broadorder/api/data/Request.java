package com.didi.sdk.business.core.broadorder.api.data;

/**
 * What the broad-order calls send about an order: its id, the push token it came with, how it is
 * pulled, its service type (sent as is_assign) and whether the driver may reject it.
 */
public interface Request {

    String getOrderId();

    String getPushToken();

    int getPullType();

    int getServiceType();

    boolean isRejectable();

    /** How many times the order has been broadcast before. */
    int getHistoryNum();
}
