package com.didichuxing.map.maprouter.sdk.base;

import com.didichuxing.map.maprouter.sdk.base.flags.OrderTypeBuilder;

import java.util.List;

/**
 * Where a trip's route comes from: its end points, waypoints, parameters, order type, and
 * whether the router may reroute on its own. The plainest source; the others add callbacks.
 */
public interface ExtraOrder {

    RoutePoint getFromPoint();

    RoutePoint getToPoint();

    List<Waypoint> getWaypoints();

    RouteParams getRouteParams();

    OrderTypeBuilder getOrderTypeBuilder();

    boolean shouldReroute();
}
