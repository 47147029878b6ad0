package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.serving.order.ServingOrder;

/**
 * The app's order cache: the cached orders and the one being served.
 */
public interface ServingHandler {

    ServingOrder getOrder(String orderId);

    ServingOrder getCurrentOrder();

    void replaceOrderId(String oldOrderId, String newOrderId);
}
