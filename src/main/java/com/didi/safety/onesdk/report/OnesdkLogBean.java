package com.didi.safety.onesdk.report;

/** One tracking event of a OneSdk session, written by OneSdk.logEvent. */
public class OnesdkLogBean {
    public String eventid;
    public String eventname;
    public long client_timestamp;
    public String oneid;
    public String token;
    public int bizcode;
    public String cardarray;
    public Integer code;
    public String sessionid;
    public String scene;
    public String source;
    public String cardname;
    public String pagename;
    public String channel;
}
