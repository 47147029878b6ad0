package com.didi.sdk.map.common.base.model;

/**
 * A location fix as the map pins take it, copied from the location SDK's fix.
 */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float bearing;
    public String provider;
    public String source;
    public float speed;
    public long time;
    public int coordinateType;
}
