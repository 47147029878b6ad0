package com.didi.hawiinav.bubble;

import com.didi.hawiinav.route.model.RouteData;

/**
 * The route being navigated as the location switch sees it: its data, its camera interval kind
 * and its display level.
 */
public class RouteInfo {

    private final RouteData routeData;
    private int interval;
    private int level = 1;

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

    public void setLevel(int level) {
        this.level = level;
    }
}
