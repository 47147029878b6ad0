package com.didi.map.sug.business.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The POIs the map API answered with.
 */
public class QueryAddress {
    @SerializedName("errno")
    public int errno;
    @SerializedName("result")
    public List<POI> result;
}
