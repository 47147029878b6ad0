/*
 * Stand-in for the outside driving-sensor analysis library (com.kuaidadi.dss), which no registry
 * serves: one GPS fix handed to the sensor analyser.
 */
package com.kuaidadi.dss.bean;

public class GpsData {
    public float accuracy;
    public float bearing;
    /** m/s */
    public float speed;
    public long timeStamp;
}
