package com.didi.sdk.foundation.map.navi;

import com.didi.sdk.business.api.NaviRoute;

/**
 * The navigation that runs now: started by {@link DMapNavi#startNavi}, ended by
 * {@link DMapNavi#destroy}.
 */
public final class NaviController {

    private static final NaviController INSTANCE = new NaviController();

    private NaviRoute.Points route;

    private NaviController() {
    }

    public static NaviController getInstance() {
        return INSTANCE;
    }

    synchronized void start(NaviRoute.Points route) {
        this.route = route;
    }

    synchronized void stop() {
        route = null;
    }

    public synchronized boolean isRunning() {
        return route != null;
    }
}
