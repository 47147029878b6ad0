package com.didi.sdk.business.core.hotmap.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply of dHeatMap/index: the hot map and the dispatch center recommended to the driver.
 */
public class XHotMapInfoResponse implements Serializable {

    @SerializedName("data")
    public XHotMapInfo xHotMapInfo;

    public static class XHotMapInfo implements Serializable {
        @SerializedName("disp_center")
        public DispCenter dispCenter;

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
        }
    }
}
