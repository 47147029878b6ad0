/*
 * Gson model for the end-charge reply: data maps to a ChargeBill holding tag info, a list of small
 * tags, bill and fee texts, the total fee as a string and a list of OrderFeeInfo line items, each
 * with a key, a label, a numeric type and a value.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 结束计价返回bean
 */
public class NOrderEndChargeResponse extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public ChargeBill mData;

    /**
     * Serializable, like the enclosing response, so a response with a non-null mData can be
     * serialized as well.
     */
    public static class ChargeBill implements Serializable {
        @SerializedName("tag_info")
        public TagInfo tag_info;
        /**
         * The JSON key small_tag_info fills a field named tagEntities; the list is null rather
         * than empty when the key is absent.
         */
        @SerializedName("small_tag_info")
        public ArrayList<SmallTagInfo> tagEntities;
        @SerializedName("customer_link")
        public String customerLink;
        @SerializedName("bill_txt")
        public String bill_txt;
        @SerializedName("total_fee")
        public String total_fee;
        @SerializedName("total_fee_text")
        public String fee_title;//合计费用标题
        @SerializedName("bill_info")
        public List<OrderFeeInfo> bill_info;
        @SerializedName("fee_txt")
        public String fee_txt;
        @SerializedName("sub_tips")
        public String sub_tips;

    }

    /**
     * One bill line; fee_value is a string, so any number formatting stays exactly as the server
     * sent it.
     */
    public static class OrderFeeInfo implements Serializable {
        @SerializedName("fee_key")
        public String fee_key;
        @SerializedName("fee_label")
        public String fee_label;
        @SerializedName("fee_type")
        public int fee_type;
        @SerializedName("fee_value")
        public String fee_value;
    }
}
