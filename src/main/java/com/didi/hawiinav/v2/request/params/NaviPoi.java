package com.didi.hawiinav.v2.request.params;

import com.didi.hawiinav.route.data.RouteInfo;

/**
 * A point that a route request names (start, end or a point passed): its position, POI id and
 * name, as the route's own points hold them.
 */
public class NaviPoi extends RouteInfo {

    public String address;
}
