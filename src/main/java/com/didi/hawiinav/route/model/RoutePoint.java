package com.didi.hawiinav.route.model;

/**
 * One point of a route segment.
 */
public class RoutePoint {
}
