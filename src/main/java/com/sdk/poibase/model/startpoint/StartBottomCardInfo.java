package com.sdk.poibase.model.startpoint;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

/**
 * The card under the map: a title line and a line under it.
 */
public class StartBottomCardInfo implements Serializable {

    @SerializedName("card_top")
    public ContentAndColor cardTop;

    @SerializedName("card_bottom")
    public ContentAndColor cardBottom;
}
