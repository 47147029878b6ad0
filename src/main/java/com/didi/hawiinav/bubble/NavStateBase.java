package com.didi.hawiinav.bubble;

import com.didi.hawiinav.route.data.RouteInfo;

/**
 * Holds shared navigation state fields; state codes run from 0 (idle) to 6 (stopped).
 */
public abstract class NavStateBase {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_WAITING = 5;
    public static final int STATE_STOPPED = 6;

    /**
     * Stored as whole degrees, so fractional headings are lost.
     */
    public int heading;

    public String provider;
    public int locType;
    public int locSource;

    public RouteInfo route;
    public RouteInfo prevRoute;

    /** The two ends of the route being asked for. */
    public RouteInfo from;
    public RouteInfo to;
    /** The kind of route search; the request sends its absolute value. */
    public int searchType;
}
