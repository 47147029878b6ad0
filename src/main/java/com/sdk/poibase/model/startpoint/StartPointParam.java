/*
 * Request parameters for start-point recommendation, built on CommonParam. buildFullParams layers
 * location, network, user, channel, time, page and confirmation fields onto the map from
 * buildRequestParams, while buildPreChooseParams turns the pre-chosen start and destination into
 * JSON strings and adds the product category.
 */
package com.sdk.poibase.model.startpoint;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPointParam extends CommonParam {
    /**
     * 无线连接的WIFI信息
     **/
    public String wifiInfor;
    /**
     * 用户实时连接的网络类型
     */
    public String networkyType;
    /**
     * 乘客id
     */
    public String passengerId;
    /**
     * 定位的精度
     */
    public float userLocAccuracy;
    /**
     * 定位的provider
     */
    public String userLocProvider;
    /**
     * 产品线
     */
    public String productCategory;

    /**
     * 请求来源类型，选填
     */
    public String requestSourceType;

    /**
     * 车型id 用于上车点选填
     */
    public String carType;

    public String currentPage;
    // 进入此次上车点推荐流程之前，用户是否已经确定过上车点
    public boolean confirmed;

    /**
     * 终点信息，对应base_info 相关内容
     */
    public RpcPoiBaseInfo destPoint;

    public RpcPoiBaseInfo startPoint;

    /**
     * 构建通用的参数
     *
     * @param context 上下文对象
     * @return 返回包含通参和其它公参的map
     */
    public Map<String, Object> buildFullParams(Context context) {
        // The inherited map is added to in place; keys set below replace any same-named key it
        // already holds.
        Map<String, Object> params = buildRequestParams(context);
        // Always sent, so an unset accuracy goes out as 0.0.
        params.put("user_loc_accuracy", userLocAccuracy);
        if (!TextUtils.isEmpty(userLocProvider)) {
            params.put("user_loc_provider", userLocProvider);
        }
        if (!TextUtils.isEmpty(networkyType)) {
            params.put("networky_type", networkyType);
        }
        if (!TextUtils.isEmpty(passengerId)) {
            params.put("passenger_id", passengerId);
        }
        // user_id prefers the inherited userId and falls back to passengerId; e.g. userId empty
        // and passengerId "p7" sends "p7" as both passenger_id and user_id, and with both empty no
        // user_id key is added.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        } else if (!TextUtils.isEmpty(passengerId)) {
            params.put("user_id", passengerId);
        }
        String channel = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }

        // Epoch milliseconds taken when the map is built, not when the request is sent.
        params.put("local_time", System.currentTimeMillis());

        if (!TextUtils.isEmpty(requestSourceType)) {
            params.put("request_source_type", requestSourceType);
        }

        if (!TextUtils.isEmpty(carType)) {
            params.put("car_type", carType);
        }

        if (!TextUtils.isEmpty(currentPage)) {
            params.put("current_page", currentPage);
        }

        // The boolean is flattened to 1 or 0, so this key is always present.
        params.put("is_start_point_confirmed", confirmed ? 1 : 0);
        return params;
    }

    public HashMap<String, Object> buildPreChooseParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike buildFullParams, values go in without empty checks, so a null productCategory is
        // stored as a null value.
        params.put("pre_product_category", productCategory);
        String jsonLoc = pointToJson(startPoint);
        params.put("pre_choose_start_point", jsonLoc);
        String jsonDest = pointToJson(destPoint);
        params.put("pre_choose_destination_point", jsonDest);
        return params;
    }

    private String pointToJson(RpcPoiBaseInfo base) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null point skips all puts and yields an empty JSON object, "{}".
            if (base != null) {
                jsonObject.put("poi_id", base.poi_id);
                jsonObject.put("displayname", base.displayname);
                jsonObject.put("address", base.address);
                jsonObject.put("addressAll", base.addressAll);
                jsonObject.put("lat", base.lat);
                jsonObject.put("lng", base.lng);
                jsonObject.put("city_id", base.city_id);
                jsonObject.put("city_name", base.city_name);
                jsonObject.put("srctag", base.srctag);
                jsonObject.put("coordinate_type", base.coordinate_type);
                jsonObject.put("req_search_id", base.searchId);
                jsonObject.put("walk_distance", base.walkDistance);
                jsonObject.put("walk_time", base.walkTime);

                jsonObject.put("confirm_pop_reason", base.confirmPopReason);
                jsonObject.put("confirm_pop", base.confirmPop);
                jsonObject.put("text_type", base.textType);
                jsonObject.put("count_down_time", base.countDownTime);
            }
        } catch (JSONException e) {
            // org.json throws JSONException for a NaN or infinite number; the partly filled object
            // is then dropped and an empty string returned instead of JSON.
            return "";
        }
        return jsonObject.toString();
    }
}
