package com.peltelin.driver.order_serving.serving.request;

import com.didi.sdk.foundation.net.OrderNetCallback;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * Base for callbacks that need to know which order was current when they were made.
 */
public abstract class CurrentOrderCallback<T> implements OrderNetCallback<T> {

    protected String orderId;

    /**
     * The id is read once, at construction. If no order is cached, orderId stays null, and later
     * changes to the cache are not reflected.
     */
    public CurrentOrderCallback() {
        // remember the id of the order cached when the callback is created
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo != null) {
            orderId = orderInfo.mOrderId;
        }
    }
}
