package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.os.SystemClock;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics of a navigation page, by scene: the page's events are kept until the page flushes
 * them (reset drops them); the end of a scene reports how long the page was open.
 */
public final class OmegaReporter {

    private static final List<Object[]> pending = new ArrayList<>();
    private static final Map<String, Long> started = new HashMap<>();

    private OmegaReporter() {
    }

    /** A page of the scene opens. */
    public static synchronized void setup(Context context, String scene) {
        started.put(scene, SystemClock.elapsedRealtime());
    }

    public static void reportStage(String scene, String stage) {
        add("map_nav_stage", scene, "stage", stage);
    }

    public static void reportFlag(Context context, String scene, String flag) {
        add("map_nav_flag", scene, "flag", flag);
    }

    /** A voice prompt of the given type (such as "pickup"), with its size in bytes. */
    public static void reportEvent(String scene, String orderId, byte[] data, String type) {
        Map<String, Object> attrs = attrs(scene);
        attrs.put("order_id", orderId);
        attrs.put("type", type);
        attrs.put("size", data == null ? 0 : data.length);
        add("map_nav_voice_event", attrs);
    }

    public static void reportPickup(String name, String value, String scene) {
        add("map_nav_pickup", scene, name, value);
    }

    private static void add(String event, String scene, String key, Object value) {
        Map<String, Object> attrs = attrs(scene);
        attrs.put(key, value);
        add(event, attrs);
    }

    private static Map<String, Object> attrs(String scene) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("scene", scene);
        attrs.put("source_page", OmegaExtParams.getSourcePage());
        return attrs;
    }

    private static synchronized void add(String event, Map<String, Object> attrs) {
        pending.add(new Object[]{event, attrs});
    }

    /** Sends the kept events. */
    @SuppressWarnings("unchecked")
    public static void flush() {
        List<Object[]> events;
        synchronized (OmegaReporter.class) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] event : events) {
            OmegaSDK.trackEvent((String) event[0], (Map<String, Object>) event[1]);
        }
    }

    /** Drops the kept events. */
    public static synchronized void reset() {
        pending.clear();
    }

    /** The scene's page closes: how long it was open is reported. */
    public static void end(String scene) {
        Long start;
        synchronized (OmegaReporter.class) {
            start = started.remove(scene);
        }
        if (start != null) {
            Map<String, Object> attrs = attrs(scene);
            attrs.put("duration_ms", SystemClock.elapsedRealtime() - start);
            OmegaSDK.trackEvent("map_nav_page_end", attrs);
        }
    }
}
