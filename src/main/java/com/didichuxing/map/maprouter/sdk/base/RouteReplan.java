package com.didichuxing.map.maprouter.sdk.base;

import com.didichuxing.map.maprouter.sdk.base.flags.OrderTypeBuilder;

import java.util.List;

/**
 * Replans the current trip to a new destination: the start stays where the trip was going from,
 * so the router keeps its own start and only the end changes.
 */
public class RouteReplan implements ExtraOrder {

    private final RoutePoint to;

    public RouteReplan(RoutePoint to) {
        this.to = to;
    }

    @Override
    public RoutePoint getFromPoint() {
        return null;
    }

    @Override
    public RoutePoint getToPoint() {
        return to;
    }

    @Override
    public List<Waypoint> getWaypoints() {
        return null;
    }

    @Override
    public RouteParams getRouteParams() {
        return null;
    }

    @Override
    public OrderTypeBuilder getOrderTypeBuilder() {
        return null;
    }

    @Override
    public boolean shouldReroute() {
        return true;
    }
}
