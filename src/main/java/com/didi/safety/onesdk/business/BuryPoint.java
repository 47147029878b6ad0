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

    private OnesdkLogBean newBean(String eventId, String eventName) {
        OnesdkLogBean bean = new OnesdkLogBean();
        bean.eventid = eventId;
        bean.eventname = eventName;
        bean.oneid = builder.oneId;
        bean.token = builder.token;
        bean.bizcode = builder.bizCode;
        bean.cardarray = builder.cardArray;
        return bean;
    }

    /** The session's ids that every event carries. */
    public static class Builder {
        public String oneId;
        public String token;
        public int bizCode;
        public String cardArray;
    }
}
