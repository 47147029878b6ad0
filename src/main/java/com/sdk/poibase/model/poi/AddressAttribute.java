package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coloured span of a text: from location, length characters.
 */
public class AddressAttribute implements Serializable {

    @SerializedName("color")
    public String color;

    @SerializedName("location")
    public int location;

    @SerializedName("length")
    public int length;

    /** 0 is normal weight, anything else bold. */
    @SerializedName("font_type")
    public int font_type;
}
