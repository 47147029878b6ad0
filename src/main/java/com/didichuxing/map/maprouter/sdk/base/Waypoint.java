package com.didichuxing.map.maprouter.sdk.base;

/**
 * A stop on the way: the point, and whether it has been passed.
 */
public class Waypoint {
    public RoutePoint point;
    public boolean passed;
}
