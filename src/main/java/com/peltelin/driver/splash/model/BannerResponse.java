package com.peltelin.driver.splash.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ad banners the server hands out; the home popup reads its list from {@link AdResponse}.
 */
public class BannerResponse {

    /** One banner: a poster image or a web page, with its link and tracking. */
    public static class Data implements Serializable {

        @SerializedName("id")
        public String id;

        /** "posterImage" or "h5". */
        @SerializedName("type")
        public String type;

        @SerializedName("pic_url")
        public String pic_url;

        @SerializedName("displayH5Url")
        public String displayH5Url;

        /** Height over width of the web page. */
        @SerializedName("h5DisplayRatio")
        public float h5DisplayRatio;

        @SerializedName("to_page_link")
        public String to_page_link;

        @SerializedName("log_data")
        public String logData;

        /** Who offers the activity. */
        @SerializedName("zxActMainPart")
        public String zxActMainPart;

        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;

        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;

        @SerializedName("close_tracks")
        public ArrayList<String> closeTracks;
    }
}
