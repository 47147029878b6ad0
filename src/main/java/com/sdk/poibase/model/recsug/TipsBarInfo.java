package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.poi.AddressAttribute;

import java.io.Serializable;
import java.util.List;

/**
 * The tip bar above the result list, with its styled spans and an optional button.
 */
public class TipsBarInfo implements Serializable {

    @SerializedName("content")
    public String content;

    @SerializedName("content_color")
    public String contentColor;

    @SerializedName("background_color")
    public String background_color;

    @SerializedName("border_color")
    public String borderColor;

    /** "1" makes the bar clickable. */
    @SerializedName("clickable")
    public String clickable;

    @SerializedName("font_type")
    public int font_type;

    @SerializedName("tips_attribute")
    public List<AddressAttribute> tips_attribute;

    @SerializedName("right_button")
    public RightButton right_button;

    public static class RightButton implements Serializable {

        @SerializedName("content")
        public String content;

        @SerializedName("content_color")
        public String contentColor;

        @SerializedName("border_color")
        public String borderColor;

        @SerializedName("font_type")
        public int font_type;
    }
}
