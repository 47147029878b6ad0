package com.didi.hawiinav.bubble;

import com.didi.hawiinav.route.model.RouteData;
import com.didi.map.outer.model.LatLng;

/**
 * The route being navigated as the location switch sees it: its data, its camera interval kind
 * and its display level.
 */
public class RouteInfo {

    private final RouteData routeData;
    private int interval;
    private int level = 1;
    private String sessionId = "";
    /** Voice prompts: -1 none chosen, 0 the standard voice, 1 the concise one. */
    private int voiceType = -1;
    /** The navigation mode the engine's voice mode follows (0 the default one). */
    private int routeMode;
    private boolean reroute;

    public RouteInfo(RouteData routeData, int interval) {
        this.routeData = routeData;
        this.interval = interval;
    }

    public RouteData getRouteData() {
        return routeData;
    }

    public int getInterval() {
        return interval;
    }

    /** Set while the route is to be searched again (e.g. the destination was reached). */
    public void setReroute(boolean reroute) {
        this.reroute = reroute;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public int getRouteMode() {
        return routeMode;
    }

    /** The display level doubles as the route's priority: 1 is the route being driven. */
    public int getPriority() {
        return level;
    }

    // What the order and the guidance set on the route: its business type and message, the route
    // id the engine runs (deadline), whether night pictures are used (muted), and whether
    // destination extras (street view, light levels) apply (destinationExtras).
    private int bizType;
    private String message;
    private long deadline;
    private boolean muted;
    private boolean destinationExtras;

    public int getBizType() { return bizType; }

    public void setBizType(int bizType) { this.bizType = bizType; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public long getDeadline() { return deadline; }

    public int getMode() { return getRouteMode(); }

    public boolean getMuted() { return muted; }

    public void setMuted(boolean muted) { this.muted = muted; }

    public boolean getDestinationExtras() { return destinationExtras; }

    // The order and route code the pictures of the route are asked for with, and the route's index.
    private String orderId = "";
    private String routeCode = "";
    private int indexValue;

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getRouteCode() { return routeCode; }

    public int getIndexValue() { return indexValue; }

    // Where the guidance last put the car: the GPS time (s), the car's position, the matched point,
    // segment and fix time with the second it was matched at, and the engine's guidance state.
    private long gpsTime;
    private LatLng position;
    private LatLng matchedPoint;
    private int matchedSegment = -1;
    private long matchedTimestamp;
    private long matchTime;
    private int guidanceState;

    public void setGpsTime(long gpsTime) { this.gpsTime = gpsTime; }

    public void update(LatLng position) { this.position = position; }

    public void updateMatch(LatLng matchedPoint) { this.matchedPoint = matchedPoint; }

    public void updateMatch(int matchedSegment) { this.matchedSegment = matchedSegment; }

    public void updateMatch(long matchedTimestamp) { this.matchedTimestamp = matchedTimestamp; }

    public void setMatchTime(long matchTime) { this.matchTime = matchTime; }

    public LatLng getMatchedPoint() { return matchedPoint; }

    public void update(int guidanceState) { this.guidanceState = guidanceState; }
}
