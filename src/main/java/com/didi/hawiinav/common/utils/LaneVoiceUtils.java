package com.didi.hawiinav.common.utils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.bubble.AttachResult;
import com.didi.sdk.foundation.tts.TtsHelper;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The navigation engine's event reports, sent to the analytics SDK.
 */
public final class LaneVoiceUtils {

    private LaneVoiceUtils() {
    }

    public static void report(String key, Map<String, ?> params) {
        OmegaSDK.trackEvent(key, params);
    }

    public static void trackEvent(String key, Map<String, ?> params) {
        OmegaSDK.trackEvent(key, params);
    }

    public static void logError(String msg) {
        HWLog.log("error", msg);
    }

    /** Reports an error of the engine with its value under key. */
    public static void report(int error, int value, String key) {
        Map<String, Integer> params = new HashMap<>();
        params.put("error", error);
        params.put("value", value);
        OmegaSDK.trackEvent(key, params);
    }

    /** Keeps a spoken lane hint of the given kind in the navigation log. */
    public static void record(int kind, String voice) {
        HWLog.log("lanevoice", kind + ":" + voice);
    }

    /** Reports an engine whose version is not the one the app was built against. */
    public static void checkVersion(int version, int expected) {
        if (version != expected) {
            report(version, expected, "hawaii_navi_engine_version");
        }
    }

    /** How long a route request of the given type took, in milliseconds. */
    public static void reportDuration(long millis, String source, int type) {
        report("hawaii_route_request_duration", params("cost", millis, "source", source, "type", type));
    }

    /** The cost of a route request, by kind of answer (2, 3 or 4). */
    public static void reportCost(int requestType, long millis, int category) {
        report("hawaii_route_request_cost", params("request_type", requestType, "cost", millis, "category", category));
    }

    /** The requests sent so far by URL, reported when the server refused a request. */
    public static void reportNetJson(int type, String json) {
        report("hawaii_route_request_net", params("type", type, "net", json, "", ""));
    }

    /** A route's ETA in seconds with the server's timeout slack. */
    public static void reportEtaError(int etaSeconds, String timeoutSlack, String event) {
        report(event, params("eta", etaSeconds, "timeout_slack", timeoutSlack, "", ""));
    }

    private static final Map<String, String> PROMPTS =
            Collections.singletonMap("hawaii_off_route", "您已偏航，正在重新规划路线");

    /** Speaks the prompt of the given name, or the text itself when it names none. */
    public static void playVoice(String prompt) {
        String text = PROMPTS.get(prompt);
        TtsHelper.playNavi(text != null ? text : prompt);
    }

    /** Stops the prompt being spoken and drops the queued ones. */
    public static void stopVoice() {
        TtsHelper.cancelAll();
    }

    private static Map<String, Object> params(String k1, Object v1, String k2, Object v2, String k3, Object v3) {
        Map<String, Object> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        if (!k3.isEmpty()) {
            map.put(k3, v3);
        }
        return map;
    }

    /** Logs which route a location was matched on, and where. */
    public static void bindRouteId(String routeId, AttachResult result) {
        HWLog.info("attach", "route " + routeId + " " + result);
    }

    public static void log(String msg) {
        HWLog.info("navsdk", msg);
    }

    /** Reports that the engine's route set changed: the route driven now and its alternatives. */
    public static void reportRoute(String sessionId, String order, String time, String routeId,
                                   String otherRouteId1, String otherRouteId2) {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        params.put("order", order);
        params.put("time", time);
        params.put("route_id", routeId);
        params.put("other_route_id1", otherRouteId1);
        params.put("other_route_id2", otherRouteId2);
        report("hawaii_navi_route_change", params);
    }

    public static void reportRouteCancel() {
        report("hawaii_navi_route_cancel", new HashMap<String, String>());
    }

    public static void reportMjoShow(long mjoId, String carCode) {
        report("hawaii_navi_mjo_show", mjoParams(mjoId, carCode, -1));
    }

    /** reason 0: the engine hid it, 2: the car left the route. */
    public static void reportMjoHide(long mjoId, int reason) {
        report("hawaii_navi_mjo_hide", mjoParams(mjoId, null, reason));
    }

    /** reason 1: its resources are not downloaded. */
    public static void reportMjoShowFailed(long mjoId, String carCode, int reason) {
        report("hawaii_navi_mjo_show_failed", mjoParams(mjoId, carCode, reason));
    }

    private static Map<String, String> mjoParams(long mjoId, String carCode, int reason) {
        Map<String, String> params = new HashMap<>();
        params.put("mjo_id", String.valueOf(mjoId));
        if (carCode != null) {
            params.put("car_code", carCode);
        }
        if (reason >= 0) {
            params.put("reason", String.valueOf(reason));
        }
        return params;
    }

    /** The driver route controller got no traffic for three checks in a row. */
    public static void reportTrafficTimeout() {
        OmegaSDK.trackEvent("hawaii_navi_traffic_timeout");
    }

    /** The driver's route search started to time out (slow or failing network). */
    public static void startWayoutTimeout() {
        OmegaSDK.trackEvent("hawaii_navi_wayout_timeout_start");
    }

    /** A route answer came after a network timeout. */
    public static void endWayoutTimeout() {
        OmegaSDK.trackEvent("hawaii_navi_wayout_timeout_end");
    }
}
