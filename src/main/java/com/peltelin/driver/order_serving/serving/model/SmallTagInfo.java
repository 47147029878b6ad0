/*
 * Tag display data mapped by Gson and exposed through ITag: icon URL, text and text colour pass
 * straight through, while optBackgroundColors picks between a two-colour gradient, a single colour
 * or none.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.tools.widgets.tag.ITag;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtils;

import java.io.Serializable;

/**
 * Serializable like TagInfo, but has no expire time or border fields.
 */
public class SmallTagInfo implements ITag, Serializable {

    @SerializedName("tag_icon_url")
    public String iconUrl;
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("background_color")
    public String backgroundColor;
    /**
     * 渐变色
     */
    @SerializedName("background_color_start")
    public String backgroundColorStart;
    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    @Override
    public String optIconUrl() {
        return iconUrl;
    }

    @Override
    public String optText() {
        return this.text;
    }

    @Override
    public String optTextColor() {
        return this.textColor;
    }

    /**
     * The gradient wins only when both start and end are non-empty; otherwise a non-empty
     * backgroundColor gives one colour, and otherwise the result is null. For example start
     * "#FFAA00" with an empty end and backgroundColor "#FFFFFF" returns just ["#FFFFFF"].
     */
    @Override
    public String[] optBackgroundColors() {
        if (!StringUtils.isEmpty(backgroundColorStart) && !StringUtils.isEmpty(backgroundColorEnd)){

            return new String[]{
                    backgroundColorStart,
                    backgroundColorEnd
            };
        }

        if (!StringUtils.isEmpty(backgroundColor)){
            return new String[]{backgroundColor};
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints every field, the gradient pair included, for logging.
        return "TagInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", backgroundColorStart='" + backgroundColorStart + '\'' +
                ", backgroundColorEnd='" + backgroundColorEnd + '\'' +
                '}';
    }
}
