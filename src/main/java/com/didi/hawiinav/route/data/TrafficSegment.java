package com.didi.hawiinav.route.data;

/**
 * One traffic section of a route bubble answer.
 */
public class TrafficSegment {
}
