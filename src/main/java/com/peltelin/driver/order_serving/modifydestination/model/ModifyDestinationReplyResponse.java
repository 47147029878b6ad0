/*
 * Gson model of the type-54 reply push: the base response fields plus a data block with the
 * outcome of a destination change. ModifyDestinationResultModel.fromReplyResponse copies this
 * block field by field.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModifyDestinationReplyResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public UpdateDestinationReplyData data;

    public static class UpdateDestinationReplyData implements Serializable {

        @SerializedName("oid")
        public String oid;

        /**
         * Both ReplyPushListener and fromReplyResponse treat only the value 1 as accepted.
         */
        @SerializedName("update_status")
        public int update_status;

        @SerializedName("to_lat")
        public double to_lat;

        @SerializedName("to_lng")
        public double to_lng;

        @SerializedName("to_name")
        public String to_name;

        @SerializedName("to_address")
        public String to_address;

        @SerializedName("to_poi_id")
        public String toPoiId;

        @SerializedName("toast")
        public String toast;

        @SerializedName("tts")
        public String tts;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        /**
         * Given in seconds; zero or less becomes 10 once it is copied into a result model.
         */
        @SerializedName("show_time")
        public int show_time;

    }
}
