/*
 * Order tag display data mapped by Gson and exposed through ITag, with the same background choice
 * as SmallTagInfo. It also holds an expiry value, a background picture URL and a border colour,
 * none of which the ITag methods here return.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.tools.widgets.tag.ITag;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtils;

import java.io.Serializable;

/**
 * 订单标签信息
 */
public class TagInfo implements ITag, Serializable {

    @SerializedName("icon")
    public String icon;
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("background_color")
    public String backgroundColor;
    /**
     * Defaults to FREE_COMMISSION_SHOW_DURATION, 10 * 1000 = 10000; that value stays when
     * expire_time is absent, since Gson builds the object through its no-arg constructor.
     */
    @SerializedName("expire_time")
    public int expireTime = FREE_COMMISSION_SHOW_DURATION;


    @SerializedName("background_color_start")
    public String backgroundColorStart;
    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    /*
    * 背景渐变图
    * */
    @SerializedName("backgroud_pic_url")
    public String backgroundPicUrl;


    /**
     * 描边的颜色
     */
    @SerializedName("border_color")
    public String borderColor;


    public static final int FREE_COMMISSION_SHOW_DURATION = 10 * 1000;

    @Override
    public String optIconUrl() {
        return icon;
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
        // Both gradient ends must be non-empty; a lone start or end falls back to backgroundColor,
        // and null means no background.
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
}
