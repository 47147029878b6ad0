package com.didi.hawiinav.route.model;

/**
 * The data of the route being followed, as the location switch and the camera read it.
 */
public class RouteData {
}
