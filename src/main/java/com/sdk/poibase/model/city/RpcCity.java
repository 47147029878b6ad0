package com.sdk.poibase.model.city;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

/**
 * A city of the city list.
 */
public class RpcCity implements Serializable {

    @SerializedName("cityid")
    public int cityId = -1;

    @SerializedName("name")
    public String name;

    @SerializedName("pinyin")
    public String pinyin;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("coordinate_type")
    public String coordinate_type;

    @SerializedName("country_name")
    public String country_name;

    @SerializedName("extra_city_name")
    public String extra_city_name;

    @SerializedName("extra_country_name")
    public String extra_country_name;

    @SerializedName("is_foreign")
    public int isForeign;

    @SerializedName("products")
    public java.util.List<Integer> products;

    /** Name of the group (letter) the city is listed under; set from its group. */
    public String group;

    public boolean isForeignCity() {
        return isForeign == 1;
    }

    /** Overseas cities make the second tab of the picker. */
    public boolean isSecondTabCity() {
        return isForeignCity();
    }

    /** Whether the key is part of one of the city's names, ignoring case. */
    public boolean matchesKeyword(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String k = key.trim().toLowerCase(Locale.getDefault());
        for (String s : new String[]{name, pinyin, extra_city_name}) {
            if (s != null && s.toLowerCase(Locale.getDefault()).contains(k)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "RpcCity{cityId=" + cityId + ", name='" + name + "', group='" + group + "'}";
    }
}
