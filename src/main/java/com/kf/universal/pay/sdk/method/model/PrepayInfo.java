package com.kf.universal.pay.sdk.method.model;

import org.json.JSONObject;

/**
 * The server's prepay order: what each pay method needs to start its payment.
 */
public class PrepayInfo {
    public MonthPayParams monthPayParams;
    public UnionPayParams unionPayParams;

    public static class MonthPayParams {
        public JSONObject params;

        public String toJsonString() {
            return params != null ? params.toString() : "{}";
        }
    }

    public static class UnionPayParams {
        public String orderInfo;
    }
}
