/*
 * Gson model for the running-order reply; data maps to a RunningOrderData and is null when the
 * reply has no data.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Description 获取正在进行中的订单响应体
 */
public class NRunningOrderResponse extends BaseNetResponse {
    @SerializedName("data")
    public RunningOrderData mData;
}
