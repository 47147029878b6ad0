/*
 * Gson model for the begin-charge reply, whose data carries an intercept type and an intercept
 * URL; intercept_type reads 0 when its key is absent.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Description 开始计价接口返回bean
 */
public class NOrderBeginChargeResponse extends BaseNetResponse {

    @SerializedName("data")
    public BeginChargeData data;

    public static class BeginChargeData {
        @SerializedName("intercept_type")
        public int intercept_type;//拦截类型
        @SerializedName("intercept_url")
        public String intercept_url;// 拦截url
    }
}
