package com.sdk.poibase.model.parkline;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Request for the parking lines around a pickup place.
 */
public class ParkLineParam implements Serializable {

    public int productid;
    public String accKey;
    public String phoneNum;
    public String passengerId;
    public String userId;
    public String token;
    public String requesterType;
    public String mapType;
    public String coordinateType;
    public RpcPoiBaseInfo address;
    public String orderId;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("productid", productid);
        map.put("acckey", accKey);
        map.put("phone", phoneNum);
        map.put("passenger_id", passengerId);
        map.put("user_id", userId);
        map.put("token", token);
        map.put("requester_type", requesterType);
        map.put("map_type", mapType);
        map.put("coordinate_type", coordinateType);
        map.put("order_id", orderId);
        if (address != null) {
            map.put("poi_id", address.poi_id);
            map.put("lat", address.lat);
            map.put("lng", address.lng);
        }
        return map;
    }
}
