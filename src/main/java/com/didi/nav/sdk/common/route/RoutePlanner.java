package com.didi.nav.sdk.common.route;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.Navigator;
import com.didi.navi.outer.navigation.RouteSearch;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans a trip's route with the engine's route search: from one point to another through the way
 * points, the first route found or an error out.
 */
public class RoutePlanner {

    private final Navigator navigator;

    public RoutePlanner(Navigator navigator) {
        this.navigator = navigator;
    }

    public void planRoute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.WayPoint> wayPoints, final Callback callback) {
        List<DriverRouteParamReq.PassedPointsBean> through = null;
        if (wayPoints != null) {
            through = new ArrayList<>();
            for (DriverRouteParamReq.WayPoint wayPoint : wayPoints) {
                DriverRouteParamReq.PassedPointsBean point = new DriverRouteParamReq.PassedPointsBean();
                point.point = wayPoint.point;
                through.add(point);
            }
        }
        // A plain plan names no search scene.
        navigator.requestPassengerChangeDestination(from, to, through, null, new RouteSearch.RouteSearchCallback() {
                    @Override
                    public void onSearchStarted() {
                    }

                    @Override
                    public void onSearchFinished(SearchRouteResultWrapper wrapper) {
                        if (wrapper != null && !wrapper.getRoutes().isEmpty()) {
                            callback.onRoutePlanned(wrapper.getRoutes().get(0));
                        } else {
                            callback.onRoutePlanFailed(wrapper == null ? "" : wrapper.getErrMessage());
                        }
                    }

                    @Override
                    public void onSearchCancelled() {
                    }
                });
    }

    /** The planned route, or why there is none. */
    public interface Callback {
        void onRoutePlanned(CurrentRouteInfo route);

        void onRoutePlanFailed(String message);
    }
}
