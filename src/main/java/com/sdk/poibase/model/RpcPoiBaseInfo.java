package com.sdk.poibase.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * Name, address and position of a place.
 */
public class RpcPoiBaseInfo implements Serializable, Parcelable {

    @SerializedName("poi_id")
    public String poi_id;

    @SerializedName("displayname")
    public String displayname;

    @SerializedName("address")
    public String address;

    @SerializedName("addressAll")
    public String addressAll;

    @SerializedName("fullname")
    public String fullname;

    @SerializedName("short_name")
    public String short_name;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("coordinate_type")
    public String coordinate_type;

    @SerializedName("city_id")
    public int city_id = -1;

    @SerializedName("city_name")
    public String city_name;

    @SerializedName("srctag")
    public String srctag;

    @SerializedName("poi_tag")
    public java.util.ArrayList<RpcPoiBaseInfoTag> poi_tag;

    @SerializedName("is_recommend_absorb")
    public int is_recommend_absorb;

    @SerializedName("search_id")
    public String searchId;

    @SerializedName("country_id")
    public int countryId = -1;

    @SerializedName("special_poi_tag")
    public String specialPoiTag;

    @SerializedName("show_type")
    public int showType;

    @SerializedName("walk_distance")
    public int walkDistance;

    @SerializedName("walk_time")
    public int walkTime;

    @SerializedName("confirm_pop")
    public int confirmPop;

    @SerializedName("confirm_pop_reason")
    public String confirmPopReason;

    @SerializedName("text_type")
    public int textType;

    @SerializedName("count_down_time")
    public int countDownTime;

    /** A field-by-field copy. */
    public RpcPoiBaseInfo copy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), RpcPoiBaseInfo.class);
    }

    /** The city the place lies in. */
    public RpcCity getCity() {
        RpcCity city = new RpcCity();
        city.cityId = city_id;
        city.name = city_name;
        city.lat = lat;
        city.lng = lng;
        city.coordinate_type = coordinate_type;
        return city;
    }

    /** The address to show under the name: the full one when the server gives it. */
    public String getSearchAddress() {
        return TextUtils.isEmpty(addressAll) ? address : addressAll;
    }

    /** Parcelled as its JSON, the form copy() uses; pages hand a target address on as a Parcelable extra. */
    public static final Creator<RpcPoiBaseInfo> CREATOR = new Creator<RpcPoiBaseInfo>() {
        @Override
        public RpcPoiBaseInfo createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), RpcPoiBaseInfo.class);
        }

        @Override
        public RpcPoiBaseInfo[] newArray(int size) {
            return new RpcPoiBaseInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RpcPoiBaseInfo{poi_id='" + poi_id + "', displayname='" + displayname + "', address='" + address
                + "', lat=" + lat + ", lng=" + lng + ", city_id=" + city_id + ", srctag='" + srctag + "'}";
    }
}
