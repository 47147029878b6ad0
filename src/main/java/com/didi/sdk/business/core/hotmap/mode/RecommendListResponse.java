package com.didi.sdk.business.core.hotmap.mode;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply of dHeatMapRecommend: a titled list of recommended places near the driver.
 */
public class RecommendListResponse extends BaseNetResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("list")
        private ArrayList<RecommendItem> list;

        public String getTitle() {
            return title;
        }

        public ArrayList<RecommendItem> getList() {
            return list;
        }
    }

    public static class RecommendItem implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("address")
        public String address;
        @SerializedName("distance_desc")
        private String distanceDesc;

        public String getTitle() {
            return title;
        }

        public String getDistanceDesc() {
            return distanceDesc;
        }
    }
}
