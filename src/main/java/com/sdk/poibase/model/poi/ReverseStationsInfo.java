package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reverse geocoding of the pickup pin: the start point, the station points near it and their fences.
 */
public class ReverseStationsInfo extends HttpResultBase {

    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;

    @SerializedName("rec_start_points")
    public ArrayList<RpcPoi> stationPoiList;

    @SerializedName("rec_start_fence_info")
    public FenceInfo startFenceInfo;

    @SerializedName("drag_border_info")
    public DragBorderInfo dragBorderInfo;

    @SerializedName("search_id")
    public String searchId;

    public ArrayList<RpcPoi> getStationPoiList() {
        return stationPoiList;
    }

    /** The first reverse-geocoding result, stamped with the search id. */
    public RpcPoi getStartPoi() {
        if (result == null || result.isEmpty()) {
            return null;
        }
        RpcPoi poi = result.get(0);
        poi.searchId = searchId;
        return poi;
    }

    /**
     * How far the pin may be dragged from the centre point.
     */
    public static class DragBorderInfo implements Serializable {

        @SerializedName("center_pos")
        public RpcPoi centerPos;

        @SerializedName("radius")
        public int radius;

        @Override
        public String toString() {
            return "DragBorderInfo{centerPos=" + centerPos + ", radius=" + radius + "}";
        }
    }
}
