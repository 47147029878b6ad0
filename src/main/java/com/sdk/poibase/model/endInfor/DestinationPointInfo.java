package com.sdk.poibase.model.endInfor;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer for a drop-off pin: the place under it, recommended end points, fence and parking.
 */
public class DestinationPointInfo extends HttpResultBase {

    @SerializedName("city_id")
    public int cityId = -1;

    @SerializedName("lang")
    public String language;

    @SerializedName("search_id")
    public String searchId;

    /** Reverse geocoding of the pin. */
    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;

    @SerializedName("rec_end_points")
    public ArrayList<RpcPoi> recEndPoints;

    /** Points the pin may not be absorbed to. */
    @SerializedName("absorb_points")
    public ArrayList<RpcPoi> absorbPoints;

    @SerializedName("dropoff_fence_info")
    public FenceInfo dropOffFenceInfoArray;

    @SerializedName("park_info")
    public DestationParkInfor parkInfor;

    @SerializedName("geofence_tags")
    public ArrayList<String> geofenceTags;

    /** The recommended end points, each stamped with the search id. */
    public List<RpcPoi> getRecPois() {
        return stamp(recEndPoints);
    }

    public List<RpcPoi> getPoiList() {
        return getRecPois();
    }

    public List<RpcPoi> getAbsorbPoints() {
        return stamp(absorbPoints);
    }

    /** The place under the pin: the first reverse-geocoding result. */
    public RpcPoi getStartPoi() {
        List<RpcPoi> list = stamp(result);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public RpcPoi getDestinationPoi() {
        return getStartPoi();
    }

    /** The end point: the first recommendation the server absorbs to, else the place under the pin. */
    public RpcPoi getEndPoi() {
        List<RpcPoi> recs = getRecPois();
        if (recs != null) {
            for (RpcPoi poi : recs) {
                if (poi != null && poi.hasBaseInfo() && poi.base_info.is_recommend_absorb == 1) {
                    return poi;
                }
            }
        }
        return getStartPoi();
    }

    private List<RpcPoi> stamp(List<RpcPoi> list) {
        if (list != null) {
            for (RpcPoi poi : list) {
                if (poi != null) {
                    poi.searchId = searchId;
                    if (poi.hasBaseInfo()) {
                        poi.base_info.searchId = searchId;
                    }
                }
            }
        }
        return list;
    }
}
