package com.didi.map.sug.business.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's city list.
 */
public class CityListResult {
    @SerializedName("errno")
    public int errno;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("cities")
    public List<City> cities;

    public static class City {
        @SerializedName("city_id")
        public int cityId;
        @SerializedName("name")
        public String name;
    }
}
