package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An area (station, airport) where pickup or drop-off is bound to given points.
 */
public class FenceInfo implements Serializable {

    @SerializedName("fence_id")
    public String fenceId;

    @SerializedName("fence_bubble_desc")
    public String fenceBubbleDesc;

    @SerializedName("polygon")
    public ArrayList<FenceLatLng> polygon;

    @Override
    public String toString() {
        return "FenceInfo{fenceId='" + fenceId + "', polygon=" + (polygon == null ? 0 : polygon.size()) + "}";
    }
}
