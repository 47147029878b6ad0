/*
 * Contract for logging events by id, with an optional code, Map or JSON detail, and extra data,
 * plus uploader setup, teardown and session changes.
 */
package com.didichuxing.dfbasesdk;

import java.util.Map;

import org.json.JSONObject;

public interface EventLogger {
    /**
     * A shared constant; DefaultEventLogger does not reference it.
     */
    String DEFAULT_SESSION_ID = "-911";

    void logEvent(String eventId);

    void logEvent(String eventId, int code);

    void logEvent(String eventId, Map<String, Object> eventData);

    void logEvent(String eventId, Map<String, Object> eventData, Map<String, Object> extra);

    void logEvent(String eventId, JSONObject eventData, JSONObject extra);

    void setSessionId(String sessionId);

    /**
     * 初始化 日志上传 模块
     */
    void init();

    /**
     * 释放 日志上传 模块
     */
    void destroy();

}
