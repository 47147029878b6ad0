package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The station a pickup point belongs to.
 */
public class StationInfo implements Serializable {

    @SerializedName("station_id")
    public String stationId;

    @SerializedName("name")
    public String name;

    @SerializedName("fence_info")
    public FenceInfo fenceInfo;
}
