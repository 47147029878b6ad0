package com.didi.sdk.foundation.location.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The reverse-geocoding reply: the city (and county, district) that a position lies in, at the top
 * level and again in its data block.
 */
public class NGeoReverseResponse extends BaseNetResponse {

    public String cityId;
    public String countyName;
    public String countryCode;
    public String districtCode;
    public String displayName;
    public Data data;

    public static class Data {
        private String cityId;
        private String countyName;
        private String districtCode;

        public String getCityId() {
            return cityId;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getDistrictCode() {
            return districtCode;
        }
    }
}
