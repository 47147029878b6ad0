package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The listen-order assistant card's answer from the server.
 */
public class ListenAssistant extends BaseNetResponse {

    /** A feature switch on the card and its state, sent back when the driver changes it. */
    public static class ButtonStatusInfo {
        public int status;
    }

    /** A recommended hot area shown as a tag on the card: a title with an icon, or a text with a highlighted part. */
    public static class RecommendHotMapInfo {
        @SerializedName("title")
        public String title;

        @SerializedName("icon_url")
        public String iconUrl;

        @SerializedName("background_color")
        public String backgroundColor;

        @SerializedName("text_color")
        public String textColor;

        /** The colour of the title's marked part and of the highlight text. */
        @SerializedName("keyword")
        public String keyword;

        @SerializedName("text")
        public String text;

        @SerializedName("highlight_text")
        public String highlightText;

        @SerializedName("highlight_color")
        public String highlightColor;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getHighlightText() {
            return highlightText;
        }

        public String getHighlightColor() {
            return highlightColor;
        }
    }
}
