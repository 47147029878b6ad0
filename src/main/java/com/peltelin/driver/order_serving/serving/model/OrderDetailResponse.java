package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of dOrderDetail: the order in its current state.
 */
public class OrderDetailResponse extends BaseNetResponse {
    /**
     * Null when the reply carries no order.
     */
    @SerializedName("data")
    public NOrderInfo mCurOrder;
}
