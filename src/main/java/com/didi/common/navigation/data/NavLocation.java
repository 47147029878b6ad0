package com.didi.common.navigation.data;

/**
 * One location fix as navigation reads it: position in degrees, heading, accuracy in metres,
 * the provider it came from and its time in milliseconds.
 */
public class NavLocation {
    public double latitude;
    public double longitude;
    public float direction;
    public float bearing;
    public float accuracy;
    public String provider;
    public long time;
}
