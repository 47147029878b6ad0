/*
 * Search contract: requestRoute takes a request, a point, a point list and a RouteLabel, and
 * returns a RouteResult.
 */
package com.didi.map.routing;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NaviRouteRequest;
import com.didi.navi.outer.navigation.RouteSearchResult;

import java.util.List;

public interface RouteSearcher {


    com.didi.navi.outer.json.RouteResult requestRoute(NaviRouteRequest hawaiiRouteRequest, LatLng latLng, List<LatLng>list,RouteLabel labels);

    void cancel();

    RouteSearchResult getResult();

    void destroy();
}
