package com.didi.common.navigation.data;

/** One location fix handed to the navigation. */
public class NaviLocation {
    public double latitude;
    public double longitude;
    public double speed;
    public int priority;
    public float accuracy;
    public long timestamp;
}
