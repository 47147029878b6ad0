package com.sdk.poibase.model.endInfor;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Request for the place under a drop-off pin.
 */
public class DestinationPointParam implements Serializable {

    public int productid;
    public String accKey;
    public String token;
    public String callerId;
    public String passengerId;
    public String requesterType;
    /** What moved the pin: rec_poi, sug_poi, default, click_mode_button... */
    public String requestSourceType;
    public String mode;
    public String coordinateType;
    public float userLocAccuracy;
    public String userLocProvider;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo searchTargetAddress;
    public RpcPoiBaseInfo preChooseStartPoi;
    public RpcPoiBaseInfo preChooseDestationPoi;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("productid", productid);
        map.put("acckey", accKey);
        map.put("token", token);
        map.put("caller_id", callerId);
        map.put("passenger_id", passengerId);
        map.put("requester_type", requesterType);
        map.put("request_source_type", requestSourceType);
        map.put("mode", mode);
        map.put("coordinate_type", coordinateType);
        map.put("user_loc_accuracy", userLocAccuracy);
        map.put("user_loc_provider", userLocProvider);
        putLatLng(map, "", currentAddress);
        putLatLng(map, "select_", searchTargetAddress);
        if (preChooseStartPoi != null) {
            map.put("pre_start_poi_id", preChooseStartPoi.poi_id);
        }
        if (preChooseDestationPoi != null) {
            map.put("pre_dest_poi_id", preChooseDestationPoi.poi_id);
            map.put("special_poi_tag", preChooseDestationPoi.specialPoiTag);
        }
        return map;
    }

    static void putLatLng(Map<String, Object> map, String prefix, RpcPoiBaseInfo info) {
        if (info != null) {
            map.put(prefix + "lat", info.lat);
            map.put(prefix + "lng", info.lng);
        }
    }
}
