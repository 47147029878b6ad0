/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt. A route search
 * goes to the route server through the app's own planner (RouteDataParser) with the order's parameters that the
 * navigation was made with, off the main thread; the answer's routes, or its code, come back on the main thread.
 * A search with no start or end point, or for a route id it never gave, ends with an error. */
package com.didi.navi.outer.navigation;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawiinav.outer.navigation.RouteDataParser;
import com.didi.hawiinav.outer.navigation.RouteResult;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.core.model.RouteModel;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.NaviJsonConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Navigator {

    private final Map<String, CurrentRouteInfo> routes = new HashMap<>();
    private CurrentRouteInfo currentRoute;
    private RouteModel routeModel;
    private int transmitStatus;
    private final RouteDataParser planner = new RouteDataParser(null, null);
    private final Handler main = new Handler(Looper.getMainLooper());

    public Navigator(NaviJsonConfig config) {
        planner.setJsonConfig(config);
    }

    public void requestPassengerChangeDestination(final NaviPoi start, final NaviPoi end,
            List<DriverRouteParamReq.PassedPointsBean> passedPoints,
            NavigationAdapter.SearchNavigationRouteScene scene, final RouteSearch.RouteSearchCallback callback) {
        callback.onSearchStarted();
        if (start == null || start.point == null || end == null || end.point == null) {
            SearchRouteResultWrapper result = new SearchRouteResultWrapper();
            result.errMessage = "no start or end point";
            callback.onSearchFinished(result);
            return;
        }
        final List<LatLng> passPoints = new ArrayList<>();
        if (passedPoints != null) {
            for (DriverRouteParamReq.PassedPointsBean passed : passedPoints) {
                passPoints.add(passed.point);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                RouteResult answer = null;
                try {
                    answer = planner.requestRoutes(null, start.point, end.point, 0f, false, false, true, false,
                            passPoints, 0, 0f, "", 0, 0, 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final RouteResult found = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSearchFinished(toWrapper(found));
                    }
                });
            }
        }, "route-search").start();
    }

    /** The routes of an answer; with none, its code (or "no answer" without one) as the error. */
    private SearchRouteResultWrapper toWrapper(RouteResult answer) {
        SearchRouteResultWrapper result = new SearchRouteResultWrapper();
        if (answer == null) {
            result.errMessage = "no answer";
        } else if (answer.routes == null || answer.routes.isEmpty()) {
            result.errorCode = String.valueOf(answer.retCode);
            result.errMessage = answer.message == null || answer.message.isEmpty() ? result.errorCode : answer.message;
        } else {
            for (CurrentRouteInfo route : answer.routes) {
                routes.put(route.getRouteId(), route);
                result.routes.add(route);
            }
            select(answer.routes.get(0));
        }
        return result;
    }

    /** Gives again the route that an earlier search gave under routeId. */
    public void requestRouteById(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.PassedPointsBean> passedPoints,
            long routeId, long startNaviId, String key, NavigationAdapter.SearchNavigationRouteScene scene,
            RouteSearch.RouteSearchCallback callback) {
        callback.onSearchStarted();
        SearchRouteResultWrapper result = new SearchRouteResultWrapper();
        CurrentRouteInfo route = routes.get(String.valueOf(routeId));
        if (route == null) {
            result.errMessage = "no route " + routeId;
        } else {
            select(route);
            result.routes.add(route);
        }
        callback.onSearchFinished(result);
    }

    private void select(CurrentRouteInfo route) {
        currentRoute = route;
        routeModel = new RouteModel();
    }

    /** Data and messages for the engine's server; no server is reached from here. */
    public void sendRawData(byte[] data) {
    }

    public void sendMessage(NavigationMessage message) {
    }

    public RouteModel getRouteModel() {
        return routeModel;
    }

    /** Keeps the transmit status flags; returns 0, done. */
    public int updateTransmitStatus(int flag) {
        transmitStatus = flag;
        return 0;
    }

    /** 1 when the flag is set in the transmit status, else 0. */
    public int queryFlag(int flag) {
        return (transmitStatus & flag) != 0 ? 1 : 0;
    }

    /** The points of the route last found, or null before any. */
    public List<LatLng> getRoutePoints() {
        if (currentRoute == null) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        for (NavigationNodeDescriptor node : currentRoute.nodes) {
            points.add(node.point);
        }
        return points;
    }
}
