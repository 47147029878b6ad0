package com.didi.sdk.business.core.hotmap.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of dHeatMap/index: the hot map and the dispatch center recommended to the driver.
 */
public class XHotMapInfoResponse implements Serializable {

    @SerializedName("data")
    public XHotMapInfo xHotMapInfo;

    public static class XHotMapInfo implements Serializable {
        @SerializedName("disp_center")
        public DispCenter dispCenter;
        @SerializedName("top_banner")
        public TopBanner topBanner;

        /** The recommended place: where it is, its name and how far it is. */
        public static class DispCenter implements Serializable {
            @SerializedName("lat")
            public double lat;
            @SerializedName("lng")
            public double lng;
            @SerializedName("name")
            public String name;
            @SerializedName("dist_desc")
            public String distDesc;
            @SerializedName("recommend_label_url")
            public String recommendLabelUrl;
            @SerializedName("ext_tile")
            public String extTile;
            @SerializedName("ext_infos")
            public List<ExtInfo> extInfos;
            @SerializedName("recommend_labels")
            public List<RecommendLabel> recommendLabels;
        }

        /** One feature row of the dispatch center card: a text, a highlighted number and a bubble. */
        public static class ExtInfo implements Serializable {
            @SerializedName("desc")
            public String desc;
            @SerializedName("num")
            public String num;
            @SerializedName("unit")
            public String unit;
            @SerializedName("num_color")
            public String numColor;
            @SerializedName("bubble_text")
            public String bubbleText;
            @SerializedName("icon_url")
            public String iconUrl;
        }

        /** The news line above the hot map list, on a gradient background. */
        public static class TopBanner implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("icon")
            public String icon;
            @SerializedName("background_color")
            public String backgroundColor;
            @SerializedName("background_color_end")
            public String backgroundColorEnd;
        }
    }
}
