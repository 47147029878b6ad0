package com.didi.hawiinav.core.model.car;

/** What one GPS update gave: where the engine put the fix on the route, and the route template then. */
public class GpsMatchResult {
    public RouteGuidanceGPSPoint matchedPoint;
    public RouteTemplate template;
}
