package com.sdk.poibase.model.station;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * The airports of a city.
 */
public class AirportList extends HttpResultBase {

    @SerializedName("data")
    public ArrayList<Airport> data;
}
