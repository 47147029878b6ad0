package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.poi.AddressAttribute;

import java.io.Serializable;
import java.util.List;

/**
 * A line of text the server styles: its colours and coloured spans.
 */
public class ContentAndColor implements Serializable {

    @SerializedName("content")
    public String content;

    @SerializedName("content_color")
    public String contentColor;

    @SerializedName("background_color")
    public String backgroundColor;

    @SerializedName("content_attribute")
    public List<AddressAttribute> contentattribute;
}
