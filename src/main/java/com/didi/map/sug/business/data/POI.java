package com.didi.map.sug.business.data;

import com.google.gson.annotations.SerializedName;

/**
 * One place from the map API.
 */
public class POI implements java.io.Serializable {
    @SerializedName("poi_id")
    public String poiId;
    @SerializedName("displayname")
    public String displayName;
    @SerializedName("address")
    public String address;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
}
