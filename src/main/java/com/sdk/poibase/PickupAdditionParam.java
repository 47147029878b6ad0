/*
 * Request parameters for a pickup-point addition call: the caller fills the public location, POI
 * and request-type fields, then builds two maps from them. buildRequestMap adds the user location
 * fields and req_type on top of CommonParam's base map. buildExtraParams carries poiInfo,
 * serialized by poiInfoToJson into a JSON string, plus the location session list when it applies.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.location.LocSessionStore;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PickupAdditionParam extends CommonParam {

    // 用户当前定位信息 - 上报的用户定位纬度
    public float userLocLat;

    // 用户当前定位信息 - 上报的用户定位经度
    public float userLocLng;

    // 用户当前定位信息 - 上报的定位精度
    public float locAccuracy;

    // 用户当前定位信息 - 定位类型
    public String locProvider;

    // 用户当前定位信息 - 定位时间戳
    public double userLocTimestamp;

    // 上车点或目的地Poi对象信息
    public RpcPoi poiInfo;

    // 请求类型
    public String reqType;

    /**
     * Builds a fresh map on each call; poi_info is always present (JSON text, "NULL" or ""),
     * whereas user_loc_session_list is added only conditionally.
     */
    public HashMap<String, Object> buildExtraParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("poi_info", poiInfoToJson(poiInfo));
        String userLocSessionList = LocSessionStore.getSessionList();
        // Both conditions must hold: a null or empty list is skipped even when logged in, and a
        // non-empty list is dropped when isLoggedIn() returns false.
        if (UserSessionChecker.isLoggedIn() && !TextUtils.isEmpty(userLocSessionList)) {
            params.put("user_loc_session_list", userLocSessionList);
        }
        return params;
    }

    /**
     * Returns the literal text "NULL" for a missing or invalid POI, "" when JSONObject rejects a
     * value, and otherwise the JSON text; the receiver can tell these cases apart only by the
     * strings.
     */
    private String poiInfoToJson(RpcPoi poiData) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (poiData == null || !poiData.isValid()) {
                return "NULL";
            }
            final RpcPoiBaseInfo baseInfo = poiData.base_info;
            // org.json's put with a null value drops the key, so null base-info fields simply do
            // not appear in the output.
            jsonObject.put("poi_id", baseInfo.poi_id);
            jsonObject.put("displayname", baseInfo.displayname);
            jsonObject.put("address", baseInfo.address);
            jsonObject.put("addressAll", baseInfo.addressAll);
            jsonObject.put("lat", baseInfo.lat);
            jsonObject.put("lng", baseInfo.lng);
            jsonObject.put("city_id", baseInfo.city_id);
            jsonObject.put("city_name", baseInfo.city_name);
            jsonObject.put("srctag", baseInfo.srctag);
            jsonObject.put("coordinate_type", baseInfo.coordinate_type);
            // Field names differ from the JSON keys here and below (searchId to req_search_id,
            // walkDistance to walk_distance), so renaming a key changes what the server receives.
            jsonObject.put("req_search_id", baseInfo.searchId);
            jsonObject.put("walk_distance", baseInfo.walkDistance);
            jsonObject.put("walk_time", baseInfo.walkTime);
            jsonObject.put("confirm_pop_reason", baseInfo.confirmPopReason);
            jsonObject.put("confirm_pop", baseInfo.confirmPop);
            jsonObject.put("text_type", baseInfo.textType);
            jsonObject.put("count_down_time", baseInfo.countDownTime);
            // 起点气泡
            if (null != poiData.extend_info && null != poiData.extend_info.startBubbleInfo) {
                // start_bubble_info is emitted only when both extend_info and startBubbleInfo
                // exist; the top and bottom parts are nested in it only when non-null.
                JSONObject startBubbleInfoJson = new JSONObject();

                StartBubbleInfo bubbleInfo = poiData.extend_info.startBubbleInfo;
                startBubbleInfoJson.put("bubble_icon", bubbleInfo.bubbleIcon);

                if (null != bubbleInfo.bubbleTop) {
                    JSONObject bubbleTopJson = new JSONObject();
                    bubbleTopJson.put("content", bubbleInfo.bubbleTop.content);
                    bubbleTopJson.put("content_color", bubbleInfo.bubbleTop.contentColor);
                    bubbleTopJson.put("background_color", bubbleInfo.bubbleTop.backgroundColor);
                    startBubbleInfoJson.put("bubble_top", bubbleTopJson);
                }

                if (null != bubbleInfo.bubbleBottom) {
                    JSONObject bubbleBottomJson = new JSONObject();
                    bubbleBottomJson.put("content", bubbleInfo.bubbleBottom.content);
                    bubbleBottomJson.put("content_color", bubbleInfo.bubbleBottom.contentColor);
                    bubbleBottomJson.put("background_color", bubbleInfo.bubbleBottom.backgroundColor);
                    startBubbleInfoJson.put("bubble_bottom", bubbleBottomJson);
                }

                jsonObject.put("start_bubble_info", startBubbleInfoJson);
            }


            return jsonObject.toString();

        } catch (JSONException e) {
            // A JSONException, such as one raised for a non-finite number, yields an empty string
            // instead of propagating, so poi_info is then sent as "".
            return "";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> buildRequestMap(Context context) {
        // Starts from CommonParam's base map and adds this class's fields; poiInfo is not added
        // here and travels only through buildExtraParams.
        Map<String, Object> params = buildRequestParams(context);
        params.put("api_version", "1.0.1");
        // The floats are boxed as Float and the timestamp as Double, so they keep their numeric
        // types in the map; locProvider and reqType are put as they are, even when null.
        params.put("user_loc_lat", userLocLat);
        params.put("user_loc_lng", userLocLng);
        params.put("loc_accuracy", locAccuracy);
        params.put("loc_provider", locProvider);
        params.put("user_loc_timestamp", userLocTimestamp);
        // 请求类型
        params.put("req_type", reqType);
        return params;
    }

    @Override
    public String toString() {
        return "PickupAdditionParam{" +
                "userLocLat=" + userLocLat +
                ", userLocLng=" + userLocLng +
                ", locAccuracy=" + locAccuracy +
                ", locProvider='" + locProvider + '\'' +
                ", userLocTimestamp=" + userLocTimestamp +
                ", poiInfo='" + poiInfo + '\'' +
                ", reqType='" + reqType + '\'' +
                '}';
    }

    public static final String bubblePickupText = "bubble_pickup_text";
}
