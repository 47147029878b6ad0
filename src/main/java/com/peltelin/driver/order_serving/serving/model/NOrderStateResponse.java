/*
 * Gson model for the order-state reply: data holds an is_legal flag and the current order status,
 * both ints that read 0 when their key is missing.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description 订单状态返回体
 */
public class NOrderStateResponse extends BaseNetResponse {
    @SerializedName("data")
    public NOrderState mData;

    public static class NOrderState implements Serializable{
        @SerializedName("is_legal")
        public int mIsLegal;
        @SerializedName("order_status")
        public int mOrderStatus;
    }
}
