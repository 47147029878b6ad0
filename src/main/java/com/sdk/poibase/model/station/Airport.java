package com.sdk.poibase.model.station;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An airport (or terminal) of the picker's wheel.
 */
public class Airport implements Serializable {

    @SerializedName("poiid")
    public String poiid;

    @SerializedName("displayname")
    public String displayname;

    @SerializedName("terminal")
    public String terminal;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;
}
