/*
 * Each static method builds a fresh map of the page url and any extra details, then hands it with
 * a fixed event name to HybridSpiDepsApi.trackEvent, so calls share no state and need no order.
 */
package com.didi.sdk.foundation.hybrid.web;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import java.util.HashMap;
import java.util.Map;

public class WebReporter {
    public static final String webActivityType = "web_activity";
    public static final String webFragmentType = "web_fragment";

    /**
     * 统计web页面js注入上报
     */
    public static void reportJsIntercept(String url) {
        // A new map per call keeps one event's parameters from leaking into the next.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        HybridSpiDepsApi.trackEvent("kf_web_omega_js_intercept_bt", params);
    }

    /**
     * Reports a file-interception event for the given page; the url is sent as-is, including null.
     */
    public static void reportFileIntercept(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        HybridSpiDepsApi.trackEvent("kf_web_show_file_intercept_ck", params);
    }

    /**
     * 上报web侧桥上报异常
     */
    public static void reportBridgeError(String url, String name) {
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        // The bridge name goes under the key "bridge" beside the page url.
        param.put("bridge", name);
        HybridSpiDepsApi.trackEvent("tech_bridge_err_report", param);
    }
}
