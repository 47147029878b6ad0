package com.didi.hawiinav.core.model.car;

/** What the engine gives for one fix: where it lies on the route, and the guidance from there. */
public class RouteGuidance {
    public RouteGuidanceGPSPoint matchedPoint;
    public GuideInfo guideInfo;
}
