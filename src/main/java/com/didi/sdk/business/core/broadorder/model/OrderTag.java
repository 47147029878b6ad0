package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A tag on a broad order's card: icon, text and colours; a gradient when both ends are given. */
public class OrderTag implements ITag, Serializable {

    @SerializedName("tag_icon_url")
    public String tagIconUrl;
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("background_color_start")
    public String backgroundColorStart;
    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    @Override
    public String optIconUrl() {
        return tagIconUrl;
    }

    @Override
    public String optText() {
        return text;
    }

    @Override
    public String optTextColor() {
        return textColor;
    }

    @Override
    public String[] optBackgroundColors() {
        if (!TextUtil.isEmpty(backgroundColorStart) && !TextUtil.isEmpty(backgroundColorEnd)) {
            return new String[]{backgroundColorStart, backgroundColorEnd};
        }
        if (!TextUtil.isEmpty(backgroundColor)) {
            return new String[]{backgroundColor};
        }
        return null;
    }
}
