package com.didi.hawiinav.outer.navigation;

import java.util.ArrayList;

/**
 * The answer to one route search: the routes found (null when the search failed), the server's
 * code and message, and what it said about navigating them.
 */
public class RouteResult {
    public ArrayList<RouteStep> routes;
    public int retCode;
    public String message;
    public int routeType;
    public NavInfo navInfo;
    /** The answer the routes were read from. */
    public com.didi.navi.outer.json.JsonRouteResponse response;

    // What the guidance engine is handed with the result: the raw route bytes when the answer was
    // not parsed (data, dataSize), when and by which request it was asked, the request kind and
    // scene (2: the engine does not steer the voice), the control type, the last road's id, the
    // main route and the one it replaces, and the junctions along it.
    public byte[] data;
    public int dataSize;
    public long timestamp;
    public long requestId;
    public int scene;
    public int routeReqType;
    public int controlType;
    public String lastRoadId;
    public com.didi.navi.outer.navigation.RouteDetail mainRoute;
    public com.didi.navi.outer.navigation.RouteDetail originRoute;
    public java.util.List<com.didi.hawiinav.route.data.Junction> junctions = new ArrayList<>();

    /** The parsed route the engine loads, or null when only raw bytes came. */
    public com.didi.hawiinav.route.model.NavRoute getProtoRoute() {
        return routes == null || routes.isEmpty() ? null : routes.get(0).route;
    }

    public com.didi.navi.outer.navigation.RouteDetail getMainRoute() {
        return mainRoute;
    }

    public com.didi.navi.outer.navigation.RouteDetail getOriginRoute() {
        return originRoute;
    }

    public java.util.List<com.didi.hawiinav.route.data.Junction> getJunctions() {
        return junctions;
    }

    public int getRouteReqType() {
        return routeReqType;
    }

    public int getControlType() {
        return controlType;
    }

    public String getLastRoadId() {
        return lastRoadId;
    }

    /** Whether the server asks the driver to navigate the route. */
    public static class NavInfo {
        public boolean mandatory;
    }
}
