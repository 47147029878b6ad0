package com.didi.sdk.business.core.hotmap.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A coloured label of a recommended place. */
public class RecommendLabel implements Serializable {
    @SerializedName("text")
    private String text;
    @SerializedName("text_color")
    private String textColor;
    @SerializedName("bg_color")
    private String bgColor;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }
}
