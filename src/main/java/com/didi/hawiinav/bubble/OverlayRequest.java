/*
 * Carries one overlay request: a priority and route segment set at construction, a tag that starts
 * empty, and JSON data and response fields left null until assigned.
 */
package com.didi.hawiinav.bubble;

public class OverlayRequest {
    public int priority;
    public String tag = "";
    public RouteSegment config;
    public com.didi.navi.outer.json.NaviJsonData json;
    /** The answer the request was read from. */
    public com.didi.navi.outer.json.JsonRouteResponse response;

    public OverlayRequest(int priority, RouteSegment config) {
        this.priority = priority;
        this.config = config;
    }
}
