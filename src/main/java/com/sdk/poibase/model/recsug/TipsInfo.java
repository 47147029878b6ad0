package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coloured tip line above the result list.
 */
public class TipsInfo implements Serializable {

    @SerializedName("content")
    public String content;

    @SerializedName("content_color")
    public String content_color;

    @SerializedName("background_color")
    public String background_color;
}
