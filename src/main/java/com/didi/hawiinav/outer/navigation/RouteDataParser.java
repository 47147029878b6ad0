package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.outer.planner.NavigationPlanner;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.JsonRouteRequest;
import com.didi.navi.outer.json.JsonRouteResponse;
import com.didi.navi.outer.json.NaviJsonConfig;
import com.didi.navi.outer.json.TrafficResponse;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didi.navi.outer.navigation.NaviPoi;
import com.didi.navi.outer.navigation.NavigationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver route controller's way to the route server: route searches and traffic pulls go
 * through the navigation planner, and route and traffic answers (pulled or pushed) are read into
 * what the controller applies.
 */
public class RouteDataParser {
    private final NavigationPlanner planner;
    private final NavManager navManager;
    private NavigationListener navigationListener;
    private NaviJsonConfig jsonConfig;
    private List<LatLng> passPoints;
    private String vehicleType = "";
    private volatile boolean cancelled;

    public RouteDataParser(NavigationWrapper_V2 wrapper, NavManager navManager) {
        this.planner = new NavigationPlanner(wrapper, false);
        this.navManager = navManager;
    }

    public void setNavigationListener(NavigationListener listener) {
        this.navigationListener = listener;
    }

    /** The order's parameters, which every search and traffic pull of the planner sends. */
    public void setJsonConfig(NaviJsonConfig config) {
        this.jsonConfig = config;
        planner.setPrimaryParams(config == null || config.params == null ? null : new JsonRouteRequest(config.params));
    }

    public void setPassPoints(List<LatLng> points) {
        this.passPoints = points;
        planner.setPassPoints(points);
    }

    /** The search running now gives no routes. */
    public void cancel() {
        cancelled = true;
    }

    /** A search from `from` to `to`; null when it was cancelled meanwhile. */
    public RouteResult requestRoutes(Context context, LatLng from, LatLng to, float speed, boolean avoidHighway,
            boolean avoidCongestion, boolean useTraffic, boolean mock, List<LatLng> passPoints, int bearing,
            float accuracy, String vehicleType, int requestType, int retryCount, long lastRouteId) throws Exception {
        cancelled = false;
        this.vehicleType = vehicleType;
        planner.setTrafficEnabled(useTraffic);
        RouteResult result = planner.planRoute(context, from, to, bearing, true, false, false,
                AppUtils.isMultiRouteEnabled(), passPoints != null ? passPoints : this.passPoints, (int) accuracy,
                speed, null, requestType, 0, null, lastRouteId, false, retryCount, null, avoidCongestion);
        return cancelled ? null : result;
    }

    /**
     * The search again, from the car's position to the destination, with the car's last positions
     * as its trail. A failure is an empty answer with code -1.
     */
    public RouteResult requestRetryRoutes(int reqKey, int searchType, int passFork, long lastRouteId, NaviPoi dest,
            List<LatLng> trail, NaviLocation car, int initState) {
        List<GpsPoint> gpsPoints = new ArrayList<>();
        for (LatLng point : trail) {
            GpsPoint gps = new GpsPoint();
            gps.latitude = point.latitude;
            gps.longitude = point.longitude;
            gpsPoints.add(gps);
        }
        planner.setGpsPoints(gpsPoints);
        try {
            RouteResult result = requestRoutes(NavState.appContext, new LatLng(car.latitude, car.longitude),
                    dest == null ? null : dest.point, car.speed, false, false, true, false, null, (int) car.bearing,
                    car.accuracy, vehicleType, searchType, reqKey, lastRouteId);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouteResult failed = new RouteResult();
        failed.retCode = -1;
        return failed;
    }

    /** Routes read from route data the server sent by another way (a push). */
    public RouteResult parseRoutes(byte[] data) {
        return planner.parseRouteBytes(data);
    }

    /** Pulls the traffic of the route; null on failure or when it is not newer than `timestamp`. */
    public TrafficResponse fetchTraffic(String routeId, boolean navigating, long version, long timestamp) {
        TrafficResponse traffic = toTraffic(planner.fetchTraffic(routeId, true, navigating, null));
        return traffic == null || (timestamp > 0 && traffic.eventTime < timestamp) ? null : traffic;
    }

    /** Reads pushed traffic of the route; null when it is not a valid answer. */
    public TrafficResponse parsePushTraffic(String routeId, byte[] data) {
        return toTraffic(planner.parseTrafficResponse(routeId, data));
    }

    private static TrafficResponse toTraffic(JsonRouteResponse answer) {
        if (answer == null) {
            return null;
        }
        TrafficResponse traffic = new TrafficResponse();
        traffic.trafficData = answer.naviEvents;
        traffic.hasTrafficData = answer.naviEvents != null;
        traffic.eventData = answer.eventData;
        traffic.eventTime = answer.serverTimestamp;
        traffic.etas = answer.etas;
        traffic.etaTime = answer.serverTimestamp;
        traffic.nextPullInterval = (int) answer.rainbowExpireTime;
        return traffic;
    }
}
