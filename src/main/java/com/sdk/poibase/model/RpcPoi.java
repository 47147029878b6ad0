package com.sdk.poibase.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One place as the POI server returns it: its base info, its display extras and its sub-places.
 */
public class RpcPoi implements Serializable {

    @SerializedName("base_info")
    public RpcPoiBaseInfo base_info;

    @SerializedName("extend_info")
    public RpcPoiExtendInfo extend_info;

    @SerializedName("sub_poi_list")
    public ArrayList<RpcPoi> sub_poi_list;

    /** Id of the search that produced this place; set by the client. */
    public String searchId;

    /** When the client last used this place, in ms. */
    public long curTimeMills;

    public RpcPoi() {
    }

    public RpcPoi(RpcPoiBaseInfo baseInfo) {
        this.base_info = baseInfo;
    }

    public boolean hasBaseInfo() {
        return base_info != null;
    }

    /** A place with a name and a position other than 0,0. */
    public boolean isBaseInfoValid() {
        return base_info != null && !TextUtils.isEmpty(base_info.displayname)
                && (base_info.lat != 0 || base_info.lng != 0);
    }

    public boolean isValid() {
        return isBaseInfoValid();
    }

    public ArrayList<RpcPoi> getSubPoiList() {
        return sub_poi_list;
    }

    @Override
    public String toString() {
        return "RpcPoi{base_info=" + base_info + ", extend_info=" + extend_info + ", searchId='" + searchId + "'}";
    }
}
