package com.didi.sdk.messagecenter.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** Reports each push message that arrives, with its id, business, source and app type. */
public final class TrackUtil {
    private static final String EVENT_PUSH_ARRIVE = "push_msg_arrive";

    private TrackUtil() {
    }

    public static void track(PushTrackParam param) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("msg_id", param.msgId);
        attrs.put("business_id", param.businessId);
        attrs.put("source", param.source);
        attrs.put("app_type", param.appType);
        OmegaSDK.trackEvent(EVENT_PUSH_ARRIVE, attrs);
    }

    public static class PushTrackParam {
        public String msgId;
        public Integer businessId;
        public String source;
        public String appType;
    }
}
