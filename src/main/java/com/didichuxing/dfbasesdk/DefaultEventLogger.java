/*
 * Turns events into LoggerParam records and hands them to the shared LogUploader singleton. Each
 * instance fixes bizCode, token and a random seqId at construction, so every event from one
 * instance carries the same seqId. The single-map and int overloads funnel into the Map-plus-extra
 * form, which, like the JSONObject form, serializes the detail and extra and uses "{}" for null.
 * init must run before uploading, and it needs AppContextHolder to be set already; destroy
 * releases the uploader.
 */
package com.didichuxing.dfbasesdk;

import com.didichuxing.dfbasesdk.logupload.LogUploader;
import com.didichuxing.dfbasesdk.logupload.LoggerParam;
import com.didichuxing.dfbasesdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DefaultEventLogger implements EventLogger {

    private String token;
    private String seqId;
    private String extraInfo;
    private String bizCode;
    private String sessionId;
    private final String appSecret;
    private final String clientId;

    public DefaultEventLogger(String bizCode, String token, String sessionId, String clientId, String appSecret) {
        this.bizCode = bizCode;
        this.token = token;
        // A new random seqId per instance groups all events logged through it.
        this.seqId = UUID.randomUUID().toString();
        this.sessionId = sessionId;
        this.clientId = clientId;
        this.appSecret = appSecret;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public void logEvent(String eventId) {
        logEvent(eventId, null);
    }

    @Override
    public void logEvent(String eventId, int code) {
        final Map<String, Object> eventDataMap = new HashMap<>();
        // An int code becomes a one-entry map, so logEvent("x", 7) uploads a detail of {"code":7}.
        eventDataMap.put("code", code);
        logEvent(eventId, eventDataMap);
    }

    @Override
    public void logEvent(String eventId, Map<String, Object> eventData) {
        logEvent(eventId, eventData, null);
    }

    @Override
    public void logEvent(String eventId, final Map<String, Object> eventData, final Map<String, Object> extra) {
        final LoggerParam param = createParam(eventId);
        if (eventData != null) {
            // A null map becomes "{}" so eventDetail is always set before upload; extra is handled
            // the same way below.
            param.eventDetail = JsonUtils.toJson(eventData);
        } else {
            param.eventDetail = "{}";
        }

        if (extra != null) {
            param.extra = JsonUtils.toJson(extra);
        } else {
            param.extra = "{}";
        }
        LogUploader.getInstance().upload(param);
    }

    private LoggerParam createParam(String eventId) {
        final LoggerParam param = new LoggerParam();
        param.token = this.token;
        param.bizCode = this.bizCode;
        param.seqId = this.seqId;
        // Every record from this logger uses channel "1".
        param.channel = "1";
        param.eventId = eventId;
        param.sessionId = this.sessionId;
        return param;
    }

    @Override
    public void logEvent(String eventId, JSONObject eventData, JSONObject extra) {
        final LoggerParam param = createParam(eventId);
        if (eventData != null) {
            param.eventDetail = eventData.toString();
        } else {
            param.eventDetail = "{}";
        }
        if (extra != null) {
            param.extra = extra.toString();
        } else {
            param.extra = "{}";
        }
        LogUploader.getInstance().upload(param);
    }

    @Override
    public void init() {
        // Two setup calls in order: first appSecret, then the application context, sessionId and
        // clientId.
        LogUploader.getInstance().init(appSecret);
        LogUploader.getInstance().init(AppContextHolder.getContext(), sessionId, clientId);
    }

    @Override
    public void destroy() {
        LogUploader.getInstance().release();
    }

    @Override
    public void setSessionId(String sessionId) {
        // Updates this instance for later records and also pushes the new id to the shared
        // uploader.
        this.sessionId = sessionId;
        LogUploader.getInstance().setSessionId(sessionId);
    }
}
