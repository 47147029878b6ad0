/*
 * Keeps the traffic-line points and city parameter of the latest usable route from a response
 * parsed by PbParser. Only the first route of a response is used.
 */
package com.didi.hawiinav.outer.routeplan;

import com.didi.hawiinav.bubble.NavBubbleInfo;
import com.didi.hawiinav.bubble.PbParser;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.navi.core.model.trafficevent.RoutePoint;
import com.didi.navi.core.model.route.ViaPoint;
import com.didi.util.ErrorReporter;

import java.util.ArrayList;

public class RouteFetchResult {

    private final NavigationWrapper_V2 wrapper;
    public ArrayList<RoutePoint> routes = new ArrayList<>();
    public String cityParam = null;
    public ArrayList<ViaPoint> viaPoints = new ArrayList<>();

    public RouteFetchResult(NavigationWrapper_V2 Wrapper) {
        this.wrapper = Wrapper;
    }

    // Parses the response, keeps the first route's points and returns that route's raw data.
    public synchronized byte[] fetchRoute(byte[] buffer) {
        try {
            NavBubbleInfo r = new PbParser(buffer).parse(-1, null, null);
            if (r != null && r.routes != null && r.routes.size() >= 1) {
                NavRoute routes = r.routes.get(0);
                if (routes != null && routes.trafficLines != null && routes.trafficLines.size() >= 1) {
                    // Old points are replaced only here, so a failed parse or a first route
                    // without traffic lines keeps the previous points and cityParam and returns
                    // null.
                    this.routes.clear();
                    this.routes.addAll(routes.trafficLines);
                    this.cityParam = routes.getCityParam();
                    return routes.routeData;
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }
}
