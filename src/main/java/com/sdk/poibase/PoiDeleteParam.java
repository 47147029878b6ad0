/*
 * Request parameters for deleting a saved history address: callers set the public fields, then
 * buildRequestMap extends CommonParam's base map with them.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class PoiDeleteParam extends CommonParam {


    // 乘客ID
    public String passengerId;

    // 城市ID
    public int cityId;

    // 历史地址名称
    public String displayName;

    // 历史地址
    public String address;

    // 纬度
    public double lat;

    // 经度
    public double lng;

    // 地址类型
    public int placeType;

    // 来源标识
    public String srcTag;

    // PoiId
    public String poiId;


    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> buildRequestMap(Context context) {
        // Every field below is written under its server key even when null or zero; user_id is the
        // only key that may be left out.
        Map<String, Object> params = buildRequestParams(context);
        params.put("api_version", "1.0.1");
        params.put("passenger_id", passengerId);
        // user_id prefers the inherited userId, falls back to passengerId, and is omitted when
        // both are null or empty; e.g. userId "" with passengerId "p1" sends user_id "p1".
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        } else if (!TextUtils.isEmpty(passengerId)) {
            params.put("user_id", passengerId);
        }
        params.put("displayname", displayName);
        params.put("address", address);
        params.put("lat", lat);
        params.put("lng", lng);
        // These keys have no separators (poiid, displayname, srctag), unlike place_type and
        // passenger_id.
        params.put("poiid", poiId);
        params.put("place_type", placeType);
        params.put("srctag", srcTag);
        return params;
    }

    @Override
    public String toString() {
        return "PoiDeleteParam{" +
                "passengerId='" + passengerId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", placeType=" + placeType +
                ", srcTag=" + srcTag +
                ", poiId='" + poiId + '\'' +
                '}';
    }
}
