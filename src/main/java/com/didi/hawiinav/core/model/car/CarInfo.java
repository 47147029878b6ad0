package com.didi.hawiinav.core.model.car;

/**
 * The car a route was planned for, kept with the route data.
 */
public class CarInfo {
}
