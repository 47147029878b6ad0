package com.didichuxing.dfbasesdk.logupload;

import android.content.Context;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the identity SDKs' events on to the app's analytics, each with the session and client it
 * belongs to. Nothing is sent before init or after release.
 */
public final class LogUploader {

    private static final LogUploader INSTANCE = new LogUploader();

    private Context context;
    private String appSecret;
    private String sessionId;
    private String clientId;

    private LogUploader() {
    }

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    /** The secret of the app the events are reported for; the analytics hand-off does not send it. */
    public synchronized void init(String appSecret) {
        this.appSecret = appSecret;
    }

    public synchronized void init(Context context, String sessionId, String clientId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.sessionId = sessionId;
        this.clientId = clientId;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public synchronized void upload(LoggerParam param) {
        if (context == null || param == null) {
            return;
        }
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("token", param.token);
        attrs.put("bizCode", param.bizCode);
        attrs.put("seqId", param.seqId);
        attrs.put("channel", param.channel);
        attrs.put("sessionId", param.sessionId != null ? param.sessionId : sessionId);
        attrs.put("clientId", clientId);
        attrs.put("eventDetail", param.eventDetail);
        attrs.put("extra", param.extra);
        OmegaSDK.trackEvent(param.eventId, attrs);
    }

    /** Ends the session: later events are dropped until the next init. */
    public synchronized void release() {
        context = null;
        sessionId = null;
        clientId = null;
    }
}
