package com.didi.hawiinav.core.enlarge;

/** One junction picture to show or load: where it is found. */
public class EnlargeItem {
    public String url;
    /** Whose picture it is: the route (code and index) or the order and navigation session it is for. */
    public String routeCode;
    public int index;
    public String sessionId;
    public String orderId;
}
