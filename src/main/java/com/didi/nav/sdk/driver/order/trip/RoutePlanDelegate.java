/*
 * Adapts RoutePlanner to the trip contract's RoutePlanCallback, so a trip stage can ask for a
 * route without holding the planner itself.
 */
package com.didi.nav.sdk.driver.order.trip;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.route.RoutePlanner;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * 将路线规划请求转交给 RoutePlanner
 */
public class RoutePlanDelegate implements TripContract.RoutePlanCallback {
    private RoutePlanner planner;

    public RoutePlanDelegate(RoutePlanner planner) {
        this.planner = planner;
    }

    @Override
    public void requestRoutePlan(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.WayPoint> waypoints, RoutePlanner.Callback callback) {
        // Arguments and callback pass through unchanged; a null planner fails here with a
        // NullPointerException, not in the constructor.
        planner.planRoute(from, to, waypoints, callback);
    }
}
