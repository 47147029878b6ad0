/*
 * Lets callers register one event listener per app id and forwards tracked events to it.
 */
package com.didi.mait.sdk.track;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件分发通知器：用于对外暴露注册监听事件
 */
public class EventDispatcher {
    private static Map<String, EventListener> listeners = new ConcurrentHashMap<>();

    public static void register(String appId, EventListener listener) {
        // The first listener for an app id wins; later registrations for that id and null
        // listeners are ignored.
        if (!listeners.containsKey(appId) && listener != null) {
            listeners.put(appId, listener);
        }
    }

    public static void dispatch(String appId, String eventName, Map<String, Object> map) {
        EventListener listener = listeners.get(appId);
        // Events for an app id with no registered listener are dropped.
        if (listener != null) {
            listener.onEvent(eventName, map);
        }
    }

    public interface EventListener {
        void onEvent(String eventName, Map<String, Object> map);
    }
}
