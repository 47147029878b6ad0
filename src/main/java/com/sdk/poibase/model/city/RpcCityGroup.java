package com.sdk.poibase.model.city;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cities listed under one letter.
 */
public class RpcCityGroup implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("cities")
    public ArrayList<RpcCity> cities;
}
