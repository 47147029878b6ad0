package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.map.config.MapConfig;
import com.didichuxing.security.safecollector.SafeCollector;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the parameters handed to the address SDK, and adds the common fields to a request.
 */
public final class AddressParamChecker {

    private AddressParamChecker() {
    }

    /** The given fields plus the app's id, version, platform and language. */
    public static Map<String, Object> buildParams(Context context, Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>();
        if (context != null) {
            map.put("app_id", SafeCollector.getAppId(context.getApplicationContext()));
            map.put("app_version", SafeCollector.getAppVersion(context.getApplicationContext()));
        }
        map.put("platform", "2");
        String lang = MapConfig.getInstance().getLanguage();
        if (!TextUtils.isEmpty(lang)) {
            map.put("lang", lang);
        }
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    public static void check(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    public static void check(PoiSelectParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("PoiSelectParam is null");
        }
    }

    /** Home and company belong to a user: they need the user's token. */
    public static void checkCommonAddress(AddressParam param) throws AddressException {
        check(param);
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("no user token for the common addresses");
        }
    }

    public static void checkCommonPoiList(AddressParam param) throws AddressException {
        checkCommonAddress(param);
    }

    public static void checkPoi(AddressParam param, RpcPoi poi) throws AddressException {
        check(param);
        if (poi == null || poi.base_info == null) {
            throw new AddressException("poi is null");
        }
    }

    public static void checkQuery(AddressParam param, String query) throws AddressException {
        check(param);
        if (TextUtils.isEmpty(query)) {
            throw new AddressException("query is empty");
        }
    }
}
