package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One function area of a station (an exit, a taxi rank) and its pickup points.
 */
public class StationV2FunctionArea implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("pois")
    public ArrayList<StationFencePoi> pois;
}
