/*
 * Holds common request fields that callers set, and turns them into a parameter map for a service
 * request. buildRequestMap returns what buildRequestParams builds. The app version is read once
 * and kept in a static cache shared by every instance, while the app id is read again on each call
 * with a context. Selection coordinates are always present, falling back from the target address
 * to the current address and then to zero.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.map.config.MapConfig;
import com.didichuxing.security.safecollector.SafeCollector;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommonParam implements Serializable {

    /**
     * product id
     */
    public int productid;

    /**
     * 门禁码
     */
    public int accessKeyId;

    /**
     * 鉴权码
     */
    public String accKey;

    public String mapType;

    /**
     * 坐标类型
     */
    public String coordinateType;

    /**
     * 全球化请求
     * 默认非全球化请求
     */
    public boolean isGlobalRequest = false;

    public String requesterType;

    public RpcPoiBaseInfo currentAddress;

    /**
     * 搜索条件目的地址
     */
    public RpcPoiBaseInfo searchTargetAddress;

    public String callerId;

    public String extendParam;

    public String passengerType;

    /**
     * token
     */
    public String token;

    public String userId;

    /**
     * 手机号
     */
    public String phoneNum;

    public String lang;

    /**
     * Static and shared by all instances. It is filled by the first call made with a non-null
     * context and reused after that, so app_version goes out as null until such a call happens.
     */
    private static String cachedAppVersion;

    /** The request's parameters; subclasses add their own to the common ones. */
    public Map<String, Object> buildRequestMap(Context context) {
        // Delegates directly, so both methods give the same map unless one of them is overridden.
        return buildRequestParams(context);
    }

    public Map<String, Object> buildRequestParams(Context context) {
        // A new map is built per call. Null fields such as acc_key and map_type are still put,
        // with null values.
        Map<String, Object> map = new HashMap<>();
        //缓存app版本号
        if (TextUtils.isEmpty(cachedAppVersion) && context != null) {
            cachedAppVersion = SafeCollector.getAppVersion(context.getApplicationContext());
        }

        if (context != null) {
            map.put("app_id", SafeCollector.getAppId(context.getApplicationContext()));
        }

        // access_key_id is included only for a positive id.
        if (accessKeyId > 0) {
            map.put("access_key_id", accessKeyId);
        }

        map.put("api_version", "1.0.1");

        // 基础参数
        map.put("product_id", productid);
        map.put("acc_key", accKey);
        map.put("app_version", cachedAppVersion);
        map.put("platform", "2");
        map.put("map_type", mapType);
        //坐标系
        map.put("coordinate_type", isGlobalRequest ? "wgs84" : coordinateType);
        map.put("requester_type", requesterType);
        // lang comes from the shared MapConfig language and is left out when that language is null
        // or empty.
        String language = MapConfig.getInstance().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            map.put("lang", language);
        }

        if (!TextUtils.isEmpty(callerId)) {
            map.put("caller_id", callerId);
        } else {
            map.put("caller_id", "map_default");
        }

        //加入乘客端类型
        if (!TextUtils.isEmpty(passengerType)) {
            map.put("passenger_type", passengerType);
        }

        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        // The same value is sent under both extend_param and extend_params.
        if (!TextUtils.isEmpty(extendParam)) {
            map.put("extend_param", extendParam);
            map.put("extend_params", extendParam);
        }

        if (currentAddress != null) {
            map.put("user_loc_lat", currentAddress.lat);
            map.put("user_loc_lng", currentAddress.lng);
        }
        // select_lat and select_lng are always sent: from the target address if set, otherwise
        // from the current address, otherwise 0.0 for both. For example, with no target and a
        // current location of 30.1, 120.2, the request carries select_lat 30.1 and select_lng
        // 120.2.
        if (searchTargetAddress != null) {
            map.put("select_lat", searchTargetAddress.lat);
            map.put("select_lng", searchTargetAddress.lng);
        } else {
            if (currentAddress != null) {
                //提供默认值
                map.put("select_lat", currentAddress.lat);
                map.put("select_lng", currentAddress.lng);
            } else {
                //提供默认值
                map.put("select_lat", 0.0);
                map.put("select_lng", 0.0);
            }
        }

        if (productid == 666) {
            // Only for product id 666. The char 'v' joined to the string "1" yields the string v1,
            // not a number.
            map.put("sub_app_version_60", 'v' + "1");
        }

        // sub_app_version is sent for every product, whatever the product id is.
        map.put("sub_app_version", "app_version_6_0");
        return map;
    }

}
