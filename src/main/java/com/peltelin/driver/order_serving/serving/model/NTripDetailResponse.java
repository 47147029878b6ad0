/*
 * Gson model for the trip-detail reply, mapping the data object onto a TripEndDetail from the
 * trip-end package.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

/**
 * Description 行程明细响应数据
 */
public class NTripDetailResponse extends BaseNetResponse {

    @SerializedName("data")
    public TripEndDetail data;
}
