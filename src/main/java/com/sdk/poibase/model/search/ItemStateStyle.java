/*
 * Holds the Gson-mapped style strings for a button's regular and selected states.
 */
package com.sdk.poibase.model.search;

import com.google.gson.annotations.SerializedName;

/**
 * 按钮的状态
 */
public class ItemStateStyle {

    @SerializedName("regular")
    public String regular;
    @SerializedName("selected")
    public String selected;

}
