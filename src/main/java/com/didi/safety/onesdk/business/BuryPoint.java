package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.core.OneSdk;
import com.didi.safety.onesdk.report.OnesdkLogBean;

/** One session's tracking events, each written through OneSdk.logEvent with the session's ids. */
public class BuryPoint {

    static final String RESULT_EVENT_ID = "pub_sstg_onesdk_result";
    static final String RESULT_EVENT_NAME = "onesdk result";

    private final Builder builder;

    public BuryPoint(Builder builder) {
        this.builder = builder;
    }

    /** A session's result that was not a success. */
    public void report(int code) {
        OnesdkLogBean bean = newBean(RESULT_EVENT_ID, RESULT_EVENT_NAME);
        bean.code = code;
        OneSdk.logEvent(bean);
    }

    public void report(String eventId, String eventName) {
        OneSdk.logEvent(newBean(eventId, eventName));
    }

    public void trackPageShow() {
        track("pub_sstg_onesdk_page_show", "page show", null);
    }

    /** The reading started again after the user found no card. */
    public void trackRestart() {
        track("pub_sstg_onesdk_restart", "restart", null);
    }

    public void trackGuide() {
        track("pub_sstg_onesdk_guide", "guide shown", null);
    }

    /** A detection started. */
    public void trackStart() {
        track("pub_sstg_onesdk_start", "detect start", null);
    }

    public void trackClose() {
        track("pub_sstg_onesdk_close", "close clicked", null);
    }

    /** Whether NFC was on when the user started reading: 1 on, 0 off. */
    public void trackNfcState(boolean enabled) {
        track("pub_sstg_onesdk_nfc_state", "nfc state", enabled ? 1 : 0);
    }

    /** 0 guide not confirmed, 1 confirmed with automatic detection, 2 confirmed with manual capture. */
    public void trackGuideState(int state) {
        track("pub_sstg_onesdk_guide_state", "guide state", state);
    }

    public void trackExitCode(int code) {
        track("pub_sstg_onesdk_page_exit", "page exit", code);
    }

    private void track(String eventId, String eventName, Integer code) {
        OnesdkLogBean bean = newBean(eventId, eventName);
        bean.code = code;
        OneSdk.logEvent(bean);
    }

    private OnesdkLogBean newBean(String eventId, String eventName) {
        OnesdkLogBean bean = new OnesdkLogBean();
        bean.eventid = eventId;
        bean.eventname = eventName;
        bean.oneid = builder.oneId;
        bean.token = builder.token;
        bean.bizcode = builder.bizCode;
        bean.cardarray = builder.cardArray;
        bean.sessionid = builder.sessionId;
        bean.scene = builder.scene;
        bean.source = builder.source;
        bean.cardname = builder.cardName;
        bean.pagename = builder.pageName;
        bean.channel = builder.channel;
        return bean;
    }

    /** The session's ids that every event carries. */
    public static class Builder {
        public String oneId;
        public String token;
        public int bizCode;
        public String cardArray;
        public String sessionId;
        public String scene;
        public String source;
        public String cardName;
        public String pageName;
        public String channel;
    }
}
