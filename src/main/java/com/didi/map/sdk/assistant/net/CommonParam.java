package com.didi.map.sdk.assistant.net;

/** The fields every assistant request carries. */
public class CommonParam {
    public String curPage;
    public String driverId;
    public String driverPhone;
    public String driverToken;
    public String orderId;
    public double driverLocLat;
    public double driverLocLng;
    public String productid;
    public String accKey;
    public String requesterType;
}
