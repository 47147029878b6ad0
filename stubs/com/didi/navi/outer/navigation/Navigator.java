/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine and its route server are not
 * rebuilt. A route search gives one straight route from the start to the end point, through the points
 * passed; a search with no start or end point, or for a route id it never gave, ends with an error. */
package com.didi.navi.outer.navigation;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.core.model.RouteModel;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Navigator {

    private final Map<Long, CurrentRouteInfo> routes = new HashMap<>();
    private long lastRouteId;
    private CurrentRouteInfo currentRoute;
    private RouteModel routeModel;
    private int transmitStatus;

    public void requestPassengerChangeDestination(NaviPoi start, NaviPoi end,
            List<DriverRouteParamReq.PassedPointsBean> passedPoints,
            NavigationAdapter.SearchNavigationRouteScene scene, RouteSearch.RouteSearchCallback callback) {
        callback.onSearchStarted();
        SearchRouteResultWrapper result = new SearchRouteResultWrapper();
        if (start == null || start.point == null || end == null || end.point == null) {
            result.errMessage = "no start or end point";
        } else {
            CurrentRouteInfo route = new CurrentRouteInfo();
            route.routeId = String.valueOf(++lastRouteId);
            route.nodes.add(node(start.point, start.uid, start.name));
            if (passedPoints != null) {
                for (DriverRouteParamReq.PassedPointsBean passed : passedPoints) {
                    route.nodes.add(node(passed.point, null, null));
                }
            }
            route.nodes.add(node(end.point, end.uid, end.name));
            routes.put(lastRouteId, route);
            select(route);
            result.routes.add(route);
        }
        callback.onSearchFinished(result);
    }

    /** Gives again the route that an earlier search gave under routeId. */
    public void requestRouteById(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.PassedPointsBean> passedPoints,
            long routeId, long startNaviId, String key, NavigationAdapter.SearchNavigationRouteScene scene,
            RouteSearch.RouteSearchCallback callback) {
        callback.onSearchStarted();
        SearchRouteResultWrapper result = new SearchRouteResultWrapper();
        CurrentRouteInfo route = routes.get(routeId);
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

    private static NavigationNodeDescriptor node(LatLng point, String uid, String name) {
        NavigationNodeDescriptor node = new NavigationNodeDescriptor();
        node.point = point;
        node.uid = uid;
        node.name = name;
        return node;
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
