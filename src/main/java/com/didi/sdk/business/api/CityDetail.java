package com.didi.sdk.business.api;

/**
 * The city the driver is in, as the server names it.
 */
public class CityDetail {

    private final String cityId;
    private final String cityName;
    private final String cityCode;
    private final int countryId;
    private final String tag;

    public CityDetail(String cityId, String cityName, String cityCode, int countryId, String tag) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.countryId = countryId;
        this.tag = tag;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCountryId() {
        return countryId;
    }

    /** The location tag of the city's region. */
    public String getTag() {
        return tag;
    }
}
