/*
 * Gson-mapped start-point response with country, city and language, coordinate-resolution POIs,
 * recommended start points, pick-up points per car type, station and fence data, and the request's
 * searchId. The getters for the two POI lists stamp searchId onto each item and its base_info
 * before returning the list, so results carry the id of the search that produced them.
 * getStartPoint picks a single point, preferring an absorbed recommendation over the first
 * resolution result.
 */
package com.sdk.poibase.model.startpoint;

import com.google.gson.annotations.SerializedName;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import java.util.ArrayList;
import java.util.List;

public class StartPointInfo extends HttpResultBase {

    /**
     * 国家ID
     */
    @SerializedName("country_id")
    public int countryId = -1;
    /**
     * 国家 canonical code
     */
    @SerializedName("canonical_country_code")
    public String canonicalCountryCode;

    /**
     * 国家码
     */
    @SerializedName("country_code")
    public String countryCode;
    /**
     * 城市ID
     */
    @SerializedName("city_id")
    public int cityId = -1;

    /**
     * 语言
     */
    @SerializedName("lang")
    public String language;

    /**
     * 坐标解析的结果
     */
    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;

    /**
     * 后台返回的一系列推荐的起点
     */
    @SerializedName("rec_start_points")
    public ArrayList<RpcPoi> recStartPoints;

    /**
     * 每个车型的不同上车点
     */
    @SerializedName("poi_site")
    public List<CarTypeStartPointInfo> allTypePointInfo;

    /**
     * 站点信息
     */
    @SerializedName("station_info")
    public StationInfo stationInfo;

    /**
     * 推荐起点的围栏信息
     */
    @SerializedName("rec_start_fence_info")
    public FenceInfo startFenceInfo;

    /**
     * 搜索过程中的唯一标识
     */
    @SerializedName("search_id")
    public String searchId;

    @SerializedName("carpool_require_trace_id")
    public String carpollTraceId;
    //city_name
    @SerializedName("city")
    public String city;

    @SerializedName("rec_destination")
    public ArrayList<RpcPoi> recDestination;

    @SerializedName("main_scene_show_station_info")
    public int showStationInfo;

    public ArrayList<RpcPoi> getRecStartPoints() {
        // When CollectionUtils.isEmpty reports the list empty it is returned as is; otherwise
        // items are changed in place and the same list comes back, so repeated calls just rewrite
        // the same searchId.
        if (CollectionUtils.isEmpty(recStartPoints)) {
            return recStartPoints;
        }
        for (RpcPoi item : recStartPoints) {
            item.searchId = searchId;
            if (item.hasBaseInfo()) {
                item.base_info.searchId = searchId;
            }
        }
        return recStartPoints;
    }

    /**
     * 获取需要推荐的起点
     */
    public RpcPoi getStartPoint() {
        RpcPoi smartStartPoint = null;
        if (!CollectionUtils.isEmpty(recStartPoints)) {
            //推荐起点中的才是优化起点的点
            for (RpcPoi item : recStartPoints) {
                // Each scanned item is stamped, but the loop stops at the first item whose
                // base_info has is_recommend_absorb == 1, so items after it are not stamped by
                // this method.
                item.searchId = searchId;
                if (item.hasBaseInfo()) {
                    item.base_info.searchId = searchId;
                }
                if (item.hasBaseInfo() && item.base_info.is_recommend_absorb == 1) {
                    smartStartPoint = item;
                    break;
                }
            }
        }
        //没有吸附的推荐起点时取坐标解析的第一个结果
        if (smartStartPoint == null && !CollectionUtils.isEmpty(result)) {
            smartStartPoint = result.get(0);
        }
        if (smartStartPoint != null) {
            // On the fallback path only the POI's own searchId is set here; its base_info is
            // stamped by getRgeoResults.
            smartStartPoint.searchId = searchId;
        }
        return smartStartPoint;
    }

    public ArrayList<RpcPoi> getRgeoResults() {
        if (CollectionUtils.isEmpty(result)) {
            return result;
        }
        for (RpcPoi item : result) {
            item.searchId = searchId;
            if (item.hasBaseInfo()) {
                item.base_info.searchId = searchId;
            }
        }
        return result;
    }

}
