/*
 * Adds common fields to analytics events and passes them to the tracker held by AppInfoHolder.
 * Every public overload leads to the three-argument reportEvent. That method replaces a null map
 * with a new HashMap. fillCommonParams then adds car level, order status, order id and app version
 * code, skipping any key the caller has already set.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.AppInfoHolder;
import com.didi.sdk.business.api.UserSession;
import com.peltelin.driver.app.AppInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.HashMap;
import java.util.Map;

public final class OrderReporter {

    private OrderReporter() {
    }

    public static void reportEvent(String event) {
        reportEvent(event, null);
    }

    public static void reportEvent(String event, Map<String, Object> events) {
        reportEvent(event, null, events);
    }

    /**
     * A non-null map passed in is filled in place, so the caller's own map gains the common keys.
     */
    public static void reportEvent(String event, String eventNameTag, Map<String, Object> events) {
        if (events != null) {
            events = fillCommonParams(events);
            AppInfoHolder.getInstance().trackEvent(event, eventNameTag, events);
        } else {
            events = fillCommonParams(new HashMap<String, Object>());
            AppInfoHolder.getInstance().trackEvent(event, eventNameTag, events);
        }

    }

    /**
     * Returns whatever the serving manager gives, which may be null. Only when that call throws
     * does the caller get a fresh empty NOrderInfo instead.
     */
    private static NOrderInfo getCurrentOrderInfo() {
        NOrderInfo orderInfo = new NOrderInfo();
        try {
            orderInfo = com.peltelin.driver.order_serving.OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

    private static Map<String, Object> fillCommonParams(Map<String, Object> events) {
        /**
         * 机制如下
         * 如果手动埋点有设置则忽略参数设置
         */
        if (!events.containsKey("car_level")) {
            events.put("car_level", UserSession.getInstance().getCarLevel());
        }
        if (!events.containsKey("order_status")) {
            events.put("order_status",
                    getCurrentOrderInfo() != null ? getCurrentOrderInfo().mStatus : "null");
        }
        // Either spelling of the id key counts as already set, so a caller that uses "orderid"
        // gets no second "order_id" entry.
        if (!(events.containsKey("order_id") || events.containsKey("orderid"))) {
            events.put("order_id",
                    getCurrentOrderInfo() != null && getCurrentOrderInfo().mOrderId != null ? getCurrentOrderInfo().mOrderId : "null");
        }
        if (!events.containsKey("app_vcode")) {
            events.put("app_vcode", AppInfo.getInstance().getVersionCode());
        }
        return events;
    }
}
