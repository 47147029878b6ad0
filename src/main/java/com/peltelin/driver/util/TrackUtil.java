package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics events; each call is one Omega event.
 */
public class TrackUtil {

    public static void trackEvent(String eventId, Map<String, Object> params) {
        if (StringUtils.isEmpty(eventId)) {
            return;
        }
        OmegaSDK.trackEvent(eventId, params == null ? new HashMap<String, Object>() : params);
    }

    /** An event with a "type" value, e.g. the popup banner's close (2). */
    public static void trackEvent(String eventId, int type, Map<String, Object> params) {
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        map.put("type", type);
        trackEvent(eventId, map);
    }

    /** An ad's click: the event id comes with the ad, the page may be empty. */
    public static void trackEvent(String page, String eventId) {
        trackEvent(eventId, param("page", page));
    }

    /** A message card click, with the statistics the server sent with the message. */
    public static void track(String page, String statisticsContent) {
        trackEvent("msg_card_ck", statistics(page, statisticsContent));
    }

    public static void trackShow(String page, String statisticsContent) {
        trackEvent("msg_card_sw", statistics(page, statisticsContent));
    }

    public static void trackClick(String page, String statisticsContent) {
        track(page, statisticsContent);
    }

    public static void trackPage(String pageName) {
        trackPage(pageName, null);
    }

    public static void trackPage(String pageName, Map<String, Object> params) {
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        map.put("page", pageName);
        trackEvent("page_sw", map);
    }

    public static void trackNetResult(String api, String orderId, int errno) {
        Map<String, Object> map = order(orderId, null);
        map.put("api", api);
        map.put("errno", errno);
        trackEvent("net_result", map);
    }

    public static void trackDialogShow(String text) {
        trackEvent("cancel_dialog_sw", param("text", text));
    }

    public static void trackConfirmClick(String text) {
        trackEvent("cancel_dialog_confirm_ck", param("text", text));
    }

    public static void trackCancelClick(String text) {
        trackEvent("cancel_dialog_cancel_ck", param("text", text));
    }

    public static void trackRewardAllClick() {
        trackEvent("home_reward_all_ck", (Map<String, Object>) null);
    }

    public static void trackSettingClick() {
        trackEvent("person_center_setting_ck", (Map<String, Object>) null);
    }

    /** A tool of the personal centre's grid was opened. */
    public static void trackToolClick(String toolName) {
        trackEvent("person_center_tool_ck", param("tool_name", toolName));
    }

    public static void trackMore(String page, String orderId, Object status) {
        trackEvent("order_more_ck", order(orderId, status), page);
    }

    public static void trackCall(String page, String orderId, Object status) {
        trackEvent("order_call_ck", order(orderId, status), page);
    }

    public static void trackCallPhoneClick(String page, String orderId, Object status) {
        trackCall(page, orderId, status);
    }

    public static void trackImClick(String page, String orderId, Object status) {
        trackEvent("order_im_ck", order(orderId, status), page);
    }

    public static void trackMoreOperateClick() {
        trackEvent("order_more_operate_ck", (Map<String, Object>) null);
    }

    public static void trackSerialViewShow() {
        trackEvent("serial_order_sw", (Map<String, Object>) null);
    }

    public static void trackTravelDetailClick() {
        trackEvent("travel_detail_ck", (Map<String, Object>) null);
    }

    private static void trackEvent(String eventId, Map<String, Object> params, String page) {
        params.put("page", page);
        trackEvent(eventId, params);
    }

    static Map<String, Object> param(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> order(String orderId, Object status) {
        Map<String, Object> map = param("oid", orderId);
        if (status != null) {
            map.put("status", status);
        }
        return map;
    }

    private static Map<String, Object> statistics(String page, String statisticsContent) {
        Map<String, Object> map = param("page", page);
        map.put("statistics_content", statisticsContent);
        return map;
    }
}
