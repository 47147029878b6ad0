/*
 * Gson model for the arrival reply, whose data object carries only the late-control info; data is
 * null when the reply has no data key, so reaching lateControl needs a null check on data first.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description 等待接口
 */
public class NOrderArrivedResponse extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public OrderArrivedData data;

    public static class OrderArrivedData implements Serializable{
        @SerializedName("late_control_info")
        public OrderLateControl lateControl;
    }
}
