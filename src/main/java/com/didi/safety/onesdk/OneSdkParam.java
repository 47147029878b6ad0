package com.didi.safety.onesdk;

/** A OneSdk session's parameters, set through OneSdk.setParam before the pages start. */
public class OneSdkParam {
    /** The session id the server gave this collection. */
    public String oneId;
    public String token;
    public int bizCode;
    /** The cards to capture, as the server's JSON array. */
    public String cardArray;
    /** The page language, e.g. "en-US"; empty uses the app's own. */
    public String locale;
    public BIZ_TYPE bizType;
}
