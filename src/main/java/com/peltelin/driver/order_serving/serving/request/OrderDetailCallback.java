/*
 * Turns an order-detail request into one result for subclasses, and retries on network error while
 * the retry limit allows. OrderRequester.getOrderDetail delivers each reply here. handleResponse
 * stores a successful current order in OrderCache, or shows the server's error message. Every path
 * ends in onDetailReceived, which gets null once retries run out.
 */
package com.peltelin.driver.order_serving.serving.request;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.OrderNetCallback;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

public abstract class OrderDetailCallback<T> implements OrderNetCallback<OrderDetailResponse> {

    /**
     * Counts errors over the life of this instance, because each retry passes this same object
     * back as the callback; a success does not reset it.
     */
    private int retryCount = 0;

    private String orderId;

    /**
     * > 0 retry the failed request up to this many times
     * -1 never give up
     * 0 do not retry
     */
    private final int maxRetries;

    public OrderDetailCallback(String orderId) {
        this.orderId = orderId;
        maxRetries = -1;
    }

    public OrderDetailCallback(String orderId, int maxRetries) {
        this.orderId = orderId;
        this.maxRetries = maxRetries;
    }

    @Override
    public void onReceiveResponse(String s, OrderDetailResponse orderDetailResponse) {

        handleResponse(s,orderDetailResponse);
    }

    @Override
    public void onReceiveError(String s, BaseNetResponse baseNetResponse) {
        // request the order detail again while retries are left
        retryCount++;
        // retryCount is incremented first, so maxRetries 2 gives retries on errors 1 and 2 and
        // hands null to onDetailReceived on error 3; maxRetries 0 gives null on the first error.
        if (retryCount <= maxRetries || maxRetries == -1) {
            new OrderRequester().getOrderDetail(orderId, this);
        } else {
            onDetailReceived(null);
        }
    }

    /**
     * onDetailReceived is called even for a null response or a non-zero errno, so overrides must
     * check both.
     */
    public void handleResponse(String s, OrderDetailResponse orderDetailResponse) {
        if (orderDetailResponse != null) {
            if (orderDetailResponse.errno == 0) {

                if (orderDetailResponse.mCurOrder != null) {
                    // The map keeps the order for the status, plus-data and active-order lookups.
                    OrderCache.getInstance().putOrder(orderDetailResponse.mCurOrder);
                    OrderCache.getInstance().setCurrentOrder(orderDetailResponse.mCurOrder);
                }

            } else {
                if (!StringUtils.isEmpty(orderDetailResponse.errmsg)) {

                    ToastUtil.show(orderDetailResponse.errmsg);
                }

            }
        }

        // to outside
        onDetailReceived(orderDetailResponse);
    }

    /**
     * Empty hook for subclasses.
     */
    public void onDetailReceived(OrderDetailResponse response) {

    }

}
