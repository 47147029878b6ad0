package com.didi.sdk.map.mappoiselect.model;

/** A departure point as the location gives it: latitude, longitude and altitude. */
public class DepartureLocation {
    public double latitude;
    public double longitude;
    public double altitude;
}
