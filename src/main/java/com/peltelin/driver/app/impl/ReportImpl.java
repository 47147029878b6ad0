package com.peltelin.driver.app.impl;

import com.didi.sdk.business.api.AppInfoHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDKs' technical reports (ReportProvider): each report becomes one event of the app's
 * tracker, its fields as the event's parameters.
 */
public class ReportImpl {

    static final String EVENT_ID = "tech_sdk_report";

    public void report(String logLevel, int event, int code, String sid, String msg, String context, String oid,
                       String extra, boolean appInner) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", logLevel);
        params.put("event", event);
        params.put("code", code);
        params.put("sid", sid);
        params.put("msg", msg);
        params.put("context", context);
        params.put("oid", oid);
        params.put("extra", extra);
        params.put("app_inner", appInner ? 1 : 0);
        AppInfoHolder.getInstance().trackEvent(EVENT_ID, params);
    }

    public void report(String parameters, int event, int code, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("params", parameters);
        params.put("event", event);
        params.put("code", code);
        params.put("msg", msg);
        AppInfoHolder.getInstance().trackEvent(EVENT_ID, params);
    }

    public void report(Object object) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", String.valueOf(object));
        AppInfoHolder.getInstance().trackEvent(EVENT_ID, params);
    }
}
