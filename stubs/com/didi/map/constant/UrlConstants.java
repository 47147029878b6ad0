/* Stand-in for the in-house map SDK (com.didi.map.constant): the route server's endpoints. */
package com.didi.map.constant;

public class UrlConstants {
    private static final String ROUTE = "https://route.service.example/navi/v1/route";

    public static final String DEFAULT_ROUTE_URL = ROUTE;
    public static final String BUSINESS_10000_ROUTE_URL = ROUTE + "/business";
    public static final String SPECIAL_SCENE_ROUTE_URL = ROUTE + "/special";
    public static final String SCENE_SWITCH_ROUTE_URL = ROUTE + "/scene";
    public static final String NG_PACK_ROUTE_URL = ROUTE + "/ngpack";
    public static final String NG_PACK_SPECIAL_SCENE_ROUTE_URL = ROUTE + "/ngpack/special";
}
