package com.sdk.poibase.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved place of the user: home (type 3), company (type 4) or a favourite.
 */
public class RpcCommonPoi implements Serializable {

    public static final int TYPE_HOME = 3;
    public static final int TYPE_COMPANY = 4;

    @SerializedName("name")
    public String name;

    @SerializedName("displayname")
    public String displayName;

    @SerializedName("address")
    public String address;

    @SerializedName("poi_id")
    public String poi_id;

    @SerializedName("lat")
    public double latitude;

    @SerializedName("lng")
    public double longitude;

    @SerializedName("city_id")
    public int city_id = -1;

    @SerializedName("city_name")
    public String city_name;

    @SerializedName("coordinate_type")
    public String coordinate_type;

    @SerializedName("srctag")
    public String srctag;

    @SerializedName("type")
    public int type;

    @Override
    public String toString() {
        return "RpcCommonPoi{name='" + name + "', displayName='" + displayName + "', type=" + type + "}";
    }
}
