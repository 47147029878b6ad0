/*
 * Sends analytics events through OmegaSDK. The general track path adds the passenger id and city
 * id, taken from ParamsUtil's public parameters, to each event's map. trackError instead turns a
 * numeric bind-error type into an event name and reports only an errMsg parameter, without those
 * public fields.
 */
package com.didi.payment.sign.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.base.utils.ParamsUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    /**
     * Passes a fresh map, so the event carries only the two public fields.
     */
    public static void track(Context context, String eventName) {
        track(context, eventName, new HashMap<String, Object>());
    }

    /**
     * Writes into the caller's map, so a reused map keeps passenger_id and city_id afterwards, and
     * any values the caller already put under those keys are overwritten.
     */
    public static void track(Context context, String eventName, Map<String, Object> paramsMap) {
        Map maps = ParamsUtil.getPublicParams(context);
        paramsMap.put(TrackingConstants.ParamNames.passengerId, maps.get("uid"));
        paramsMap.put(TrackingConstants.ParamNames.cityId, maps.get("city_id"));
        OmegaSDK.trackEvent(eventName, paramsMap);
    }


    // Reports a bind error; unknown types are not tracked
    public static void trackError(int type, String errorMsg) {
        String eventName = null;
        // Types 133 and 194 both report wechatBindError and 134 reports alipayBindError; for
        // example, type 134 with "timeout" sends alipayBindError with errMsg=timeout.
        switch (type) {
            case 133:
                eventName = TrackingConstants.EventNames.wechatBindError;
                break;
            case 134:
                eventName = TrackingConstants.EventNames.alipayBindError;
                break;
            case 194:
                eventName = TrackingConstants.EventNames.wechatBindError;
                break;
        }
        if (!TextUtils.isEmpty(eventName)) {
            Map<String, Object> params = new HashMap<>();
            params.put("errMsg", errorMsg);
            OmegaSDK.trackEvent(eventName, "", params);
        }
    }

}
