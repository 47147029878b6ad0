package com.didi.hawiinav.bubble;

/**
 * What the host is told about the route the engine switched to.
 */
public class RouteSummary {
    public String routeId;
    /** Minutes and metres of the route, as the server gave them. */
    public int etaMinutes;
    public int distance;
}
