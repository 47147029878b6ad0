package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The function areas of one station.
 */
public class StationV2FunctionAreaList implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("function_areas")
    public ArrayList<StationV2FunctionArea> functionAreas;
}
