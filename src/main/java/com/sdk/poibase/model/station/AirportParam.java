package com.sdk.poibase.model.station;

import com.sdk.poibase.UserInfoCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Request for the airports of a city (area).
 */
public class AirportParam implements Serializable {

    public String area;
    public String lang;
    public String productid;
    public String acckey;
    public String callerId;
    public transient UserInfoCallback getUserInfoCallback;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("area", area);
        map.put("lang", lang);
        map.put("productid", productid);
        map.put("acckey", acckey);
        map.put("caller_id", callerId);
        if (getUserInfoCallback != null) {
            map.put("token", getUserInfoCallback.getToken());
            map.put("user_id", getUserInfoCallback.getUserId());
        }
        return map;
    }
}
