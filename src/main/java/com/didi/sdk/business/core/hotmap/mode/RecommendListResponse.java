package com.didi.sdk.business.core.hotmap.mode;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
        @SerializedName("rf_tag")
        private RfTag rfTag;
        @SerializedName("labels")
        private List<RecommendLabel> labels;

        public String getTitle() {
            return title;
        }

        public String getDistanceDesc() {
            return distanceDesc;
        }

        public RfTag getRfTag() {
            return rfTag;
        }

        public List<RecommendLabel> getLabels() {
            return labels;
        }
    }

    /** The reward tag of a recommended place, with a guide bubble that explains it. */
    public static class RfTag implements Serializable {
        @SerializedName("bg_color")
        private String bgColor;
        @SerializedName("icon_url")
        private String iconUrl;
        @SerializedName("text")
        private String text;
        @SerializedName("text_color")
        private String textColor;
        @SerializedName("highlight_text")
        private String highlightText;
        @SerializedName("highlight_text_color")
        private String highlightTextColor;
        @SerializedName("guide_text")
        private String guideText;
        @SerializedName("guide_icon_url")
        private String guideIconUrl;

        public String getBgColor() {
            return bgColor;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getHighlightText() {
            return highlightText;
        }

        public String getHighlightTextColor() {
            return highlightTextColor;
        }

        public String getGuideText() {
            return guideText;
        }

        public String getGuideIconUrl() {
            return guideIconUrl;
        }
    }
}
