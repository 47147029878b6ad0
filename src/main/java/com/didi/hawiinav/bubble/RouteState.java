/*
 * Holds one route-state number shared across threads as a volatile static field.
 */
package com.didi.hawiinav.bubble;

public class RouteState {
    public volatile static int routeState;
}
