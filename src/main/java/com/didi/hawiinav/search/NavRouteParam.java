package com.didi.hawiinav.search;

import com.didi.hawiinav.outer.routeplan.RouteRequest;
import com.didi.hawiinav.outer.request.RouteParamBuilder;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * The car's live state that goes with a route search: where it is, its heading, speed and fix
 * accuracy, the route it drove last, and the points the search was asked for.
 */
public class NavRouteParam {

    public LatLng position;
    public float heading;
    public float speed;
    /** Accuracy of the fix, metres. */
    public int accuracy;
    public String lastRouteId;
    public List<LatLng> passPoints;
    public LatLng endPoint;
    public RouteRequest query;

    /** The route URL with the car's heading, speed and accuracy appended. */
    public String appendParams(String url) {
        StringBuffer request = new StringBuffer(url);
        RouteParamBuilder.appendCarStatus(request, heading, 0, speed);
        request.append("&accuracy=").append(accuracy);
        return request.toString();
    }
}
