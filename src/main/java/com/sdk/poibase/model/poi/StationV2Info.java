package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The stations around a pickup point, shown on the station card.
 */
public class StationV2Info implements Serializable {

    @SerializedName("station_trace_id")
    public String station_trace_id;

    @SerializedName("station_list")
    public ArrayList<StationV2FunctionAreaList> stationList;
}
