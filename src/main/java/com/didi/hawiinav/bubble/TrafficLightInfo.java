package com.didi.hawiinav.bubble;

/**
 * One traffic light on the route, as the guidance engine reports it to the light listeners.
 */
public class TrafficLightInfo {
    public static final int GREEN = 0;
    public static final int YELLOW = 1;
    public static final int RED = 2;

    /** GREEN, YELLOW or RED; -1 when no phase of the light covers the time of day. */
    public int color = -1;
    /** Seconds until the light changes; -1 when unknown. */
    public int seconds = -1;
    public int distance;
    public com.didi.map.outer.model.LatLng position;
}
