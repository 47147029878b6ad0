/*
 * Thin static wrapper over OmegaSDK event reporting; trackEventWithParam wraps a single key and
 * value in a map and sends it through trackEvent, which passes the id and map straight to
 * OmegaSDK.trackEvent.
 */
package com.didi.aoe.statistic;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Omega 埋点帮助类。
 */
public final class EventTracker {
    private static final String platform = "android";

    /**
     * 事件上报
     */
    public static void trackEvent(String eventId, Map<String, Object> params){
        OmegaSDK.trackEvent(eventId,params);
    }

    /**
     * 上报只带一个参数的事件
     */
    public static void trackEventWithParam(String eventId,String key,String value){
        // A new map is built on every call, so separate events never share parameter state.
        Map<String,Object> params = new HashMap<>();
        params.put(key,value);
        trackEvent(eventId,params);
    }
}
