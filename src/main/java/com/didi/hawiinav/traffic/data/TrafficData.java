package com.didi.hawiinav.traffic.data;

/**
 * Traffic of a route as the server sent it: the route, the encoded traffic and when it was made.
 */
public class TrafficData {
    public String routeId;
    public byte[] data;
    public long timestamp;
}
