package com.didi.hawiinav.bubble;

/**
 * Base of the parts a route is made of.
 */
public class RouteElement {
}
