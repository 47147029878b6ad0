/* Stand-in for the in-house map SDK (com.didi.map.constant): where order routes and route traffic are asked for. */
package com.didi.map.constant;

public class MapConstants {
    private static final String SERVER = "https://route.service.example/navi/v1";

    /** Whether this is the driver's main app (requests say reqFrom 1) rather than a plug-in (2). */
    public static final boolean IS_MAIN = true;

    /** The order route: a DriverOrderRouteReq is posted here. */
    public static final String ORDER_ROUTE_URL = SERVER + "/orderroute";

    /** Traffic of a route being driven: a TrafficStatusReq is posted here, by kind of order. */
    public static final String TRAFFIC_URL_DEFAULT = SERVER + "/traffic";
    public static final String TRAFFIC_URL_MAIN = SERVER + "/traffic/main";
    public static final String TRAFFIC_URL_HOT = SERVER + "/traffic/hot";

    /** The plain route search (GET, query appended) used for searches of type 20001. */
    public static final String TRAFFIC_BASE = SERVER + "/route?";

    /** What the route engine's own query, carried inside the order-route request, starts with. */
    public static final String ROUTE_ENGINE_PREFIX = "/route?";
}
