package com.didi.sdk.business.api;

import com.didi.sdk.foundation.protobuf.SourceType;

/**
 * The city the driver is in, as the server names it.
 */
public class CityDetail {

    private final String cityId;
    private final String cityName;
    private final String cityCode;
    private final int countryId;
    private final String tag;
    private final int bizLine;
    /** 1: BD-09, 2: GCJ-02, other: WGS-84. */
    private final int coordType;

    public CityDetail(String cityId, String cityName, String cityCode, int countryId, String tag) {
        this(cityId, cityName, cityCode, countryId, tag, 0, 2);
    }

    public CityDetail(String cityId, String cityName, String cityCode, int countryId, String tag,
                      int bizLine, int coordType) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.countryId = countryId;
        this.tag = tag;
        this.bizLine = bizLine;
        this.coordType = coordType;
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

    public int getBizLine() {
        return bizLine;
    }

    public int getCoordType() {
        return coordType;
    }

    /** The location source the app's city config names, null before CityInfo is configured. */
    public SourceType getSourceType() {
        CityInfoConfig config = CityInfo.getInstance().getConfig();
        return config != null ? config.getSourceType() : null;
    }
}
