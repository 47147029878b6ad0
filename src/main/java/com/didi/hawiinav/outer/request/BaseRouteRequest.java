package com.didi.hawiinav.outer.request;

import com.didi.hawiinav.bubble.NavLocation;
import com.didi.hawiinav.route.data.RouteInfo;

import java.util.List;

/**
 * The points and options of one route request, as the caller hands them in.
 */
public class BaseRouteRequest {

    public RouteInfo start;
    public RouteInfo end;
    public int onTheWay;
    public boolean avoidHighway;
    public boolean avoidToll;
    public int trafficOption;
    public String cityId;
    public float angle;
    public String naviId;
    public String callFrom;
    public int traceId;
    public boolean requestTraffic;
    public List<NavLocation> passPoints;
    public String userForDebug;

    public BaseRouteRequest(RouteInfo start, RouteInfo end, int onTheWay, boolean avoidHighway, boolean avoidToll,
                            int trafficOption, String cityId, float angle, String naviId, String callFrom, int traceId,
                            boolean requestTraffic, List<NavLocation> passPoints) {
        this(start, end, onTheWay, avoidHighway, avoidToll, trafficOption, cityId, angle, naviId, callFrom, traceId,
                requestTraffic, passPoints, null);
    }

    public BaseRouteRequest(RouteInfo start, RouteInfo end, int onTheWay, boolean avoidHighway, boolean avoidToll,
                            int trafficOption, String cityId, float angle, String naviId, String callFrom, int traceId,
                            boolean requestTraffic, List<NavLocation> passPoints, String userForDebug) {
        this.start = start;
        this.end = end;
        this.onTheWay = onTheWay;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.trafficOption = trafficOption;
        this.cityId = cityId;
        this.angle = angle;
        this.naviId = naviId;
        this.callFrom = callFrom;
        this.traceId = traceId;
        this.requestTraffic = requestTraffic;
        this.passPoints = passPoints;
        this.userForDebug = userForDebug;
    }
}
