package com.kf.universal.base.utils;

import android.content.Context;

import com.didichuxing.security.safecollector.SafeCollector;
import com.kf.universal.base.config.UniversalPayConfig;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;

/**
 * The parameters every pay request carries: the current pay session's token and app, and the
 * device's.
 */
public final class ParamsUtil {
    private ParamsUtil() {
    }

    public static HashMap<String, Object> getPublicParams(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        UniversalPayParams params = UniversalPayConfig.payParams;
        if (params != null) {
            map.put("token", params.outToken);
            map.put("app_id", params.appID);
            map.put("city_id", params.cityId);
            map.put("terminal", params.tcTerminal);
        }
        if (context != null) {
            map.put("ddfp", SafeCollector.getDeviceId(context));
            map.put("app_version", String.valueOf(SafeCollector.getVersionCode(context)));
        }
        map.put("platform", "android");
        return map;
    }

    /** One public parameter as text; empty when absent. */
    public static String getParam(Context context, String key) {
        Object value = getPublicParams(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
