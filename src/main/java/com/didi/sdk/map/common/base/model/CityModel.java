package com.didi.sdk.map.common.base.model;

/** The city a pin's place lies in. */
public class CityModel {

    private final String cityName;
    private final int cityId;

    public CityModel(String cityName, int cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityId() {
        return cityId;
    }
}
