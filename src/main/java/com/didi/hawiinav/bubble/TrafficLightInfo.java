package com.didi.hawiinav.bubble;

/**
 * One traffic light on the route, as the guidance engine reports it to the light listeners.
 */
public class TrafficLightInfo {
}
