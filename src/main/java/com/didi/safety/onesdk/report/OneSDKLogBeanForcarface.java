package com.didi.safety.onesdk.report;

/** One tracking event of a car-face session, written by OneSdk.logEvent. */
public class OneSDKLogBeanForcarface {
    public String eventid;
    public long client_timestamp;
}
