/*
 * Stand-in for the outside jolt (road bump) detector library (com.kuaidadi.wanxiang.jolt), which
 * no registry serves: one known hazard on the road (position, kind, and the distance in metres
 * within which a driver is warned), as the server sends it.
 */
package com.kuaidadi.wanxiang.jolt.bean;

public class DrivingWarnData {
    public double lat;
    public double lng;
    public int warnType;
    public int radius;
}
