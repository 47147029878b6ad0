package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawiinav.core.engine.callback.LinkReport;
import com.didi.hawiinav.core.support.guide.RouteSearchListener;
import com.didi.hawiinav.traffic.data.TrafficData;
import com.didi.map.common.utils.DistanceUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NaviPrompt;
import com.didi.navi.outer.carpoint.CarPointUtils;
import com.didi.navi.outer.json.NaviJsonConfig;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didi.navi.outer.navigation.NaviMarkerConfig;
import com.didi.navi.outer.navigation.NaviPoi;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.RouteIdListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The driver's navigation behind DriverController: the routes offered and the one being driven,
 * the car on it (arrival, leaving the route), traffic and ETA updates, and the listeners told of
 * each.
 */
public class NavManager {
    /** Closer than this (m) to the destination is arrival. */
    private static final double ARRIVE_DISTANCE = 30;
    /** Farther than this (m) from every point of the route is off the route. */
    private static final double OFF_ROUTE_DISTANCE = 50;
    private static final int MAX_MATCH_POINTS = 20;

    private final Context context;
    private NavigationListener navigationListener;
    private RouteSearchListener routeSearchListener;
    private LinkInfoListener linkInfoListener;
    private RouteIdListener routeIdListener;
    private NaviMarkerConfig markerConfig;
    private NaviJsonConfig jsonConfig;
    private String sessionInfo;
    private final List<RouteStep> routes = new ArrayList<>();
    private RouteStep currentRoute;
    private NaviPoi destination;
    private NaviLocation location;
    private final LinkedList<LatLng> matchPoints = new LinkedList<>();
    private boolean navigating;
    private boolean arrived;
    private boolean offRoute;
    private boolean autoRelease;
    private boolean followCar = true;
    private boolean debugGuiding;
    private int[] etas;
    private byte[] trafficEventData;
    private long trafficEventTime;
    private TrafficData trafficData;
    private long trafficVersion;

    public NavManager(Context context, NavigationListener listener) {
        this.context = context;
        this.navigationListener = listener;
    }

    public void setNavigationListener(NavigationListener listener) {
        this.navigationListener = listener;
    }

    public void setRouteSearchListener(RouteSearchListener listener) {
        this.routeSearchListener = listener;
    }

    public void setLinkInfoListener(LinkInfoListener listener) {
        this.linkInfoListener = listener;
    }

    public void setRouteIdListener(RouteIdListener listener) {
        this.routeIdListener = listener;
    }

    public void setMarkerConfig(NaviMarkerConfig config) {
        this.markerConfig = config;
    }

    public void setJsonConfig(NaviJsonConfig config) {
        this.jsonConfig = config;
    }

    public void setSessionInfo(String info) {
        this.sessionInfo = info;
    }

    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

    public void setDestination(NaviPoi poi) {
        this.destination = poi;
        this.arrived = false;
    }

    public void setFollowCar(boolean follow) {
        this.followCar = follow;
    }

    public void setDebugGuiding(boolean debugGuiding) {
        this.debugGuiding = debugGuiding;
    }

    public void startNavigation() {
        navigating = true;
        arrived = false;
        NavState.sessionCount++;
        if (navigationListener != null) {
            navigationListener.onNaviStarted();
        }
    }

    public void stopNavigation() {
        if (!navigating) {
            return;
        }
        navigating = false;
        if (navigationListener != null) {
            navigationListener.onNaviFinished();
        }
    }

    public boolean isNavigating() {
        return navigating;
    }

    /** The route being driven now, or null. */
    public RouteStep getRouteInfo() {
        return currentRoute;
    }

    public void setRoute(RouteStep route, boolean isOffRoute) {
        currentRoute = route;
        offRoute = false;
        if (route != null && !routes.contains(route)) {
            routes.add(route);
        }
        if (navigationListener != null) {
            if (isOffRoute) {
                navigationListener.onRerouteEnd();
            }
            navigationListener.onRouteRefresh();
        }
    }

    public RouteStep getRouteById(long routeId) {
        for (RouteStep route : routes) {
            if (route.getRouteId() != null && route.getRouteId().equals(String.valueOf(routeId))) {
                return route;
            }
        }
        return null;
    }

    /** Offers the route at index among those found to the route search listener, as the driver's pick. */
    public void selectRoute(int index) {
        if (index < 0 || index >= routes.size() || routeSearchListener == null) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (RouteStep route : routes) {
            ids.add(Long.parseLong(route.getRouteId()));
        }
        routeSearchListener.onSelectRoute(ids.get(index), ids, index);
    }

    public void refreshRoute() {
        if (navigationListener != null) {
            navigationListener.onRouteRefresh();
        }
    }

    /** New route data from the server for the route being driven. */
    public void updateRouteData(byte[] data) {
        if (currentRoute != null) {
            currentRoute.routeData = data;
            refreshRoute();
        }
    }

    public void clearRoute() {
        routes.clear();
        currentRoute = null;
        if (navigationListener != null) {
            navigationListener.onRouteCleared();
        }
    }

    /** The route id a new request names as the last one the server gave. */
    public long getRequestId() {
        return getCurrentRouteId();
    }

    public long getCurrentRouteId() {
        return currentRoute == null || currentRoute.getRouteId() == null ? 0L : Long.parseLong(currentRoute.getRouteId());
    }

    /** Where a repeated search goes: the destination set by the driver app. */
    public NaviPoi getRequestParams() {
        return destination;
    }

    /** The car's last positions, oldest first. */
    public List<LatLng> getMatchPoints() {
        return new ArrayList<>(matchPoints);
    }

    public void resetStart() {
        matchPoints.clear();
        arrived = false;
    }

    public void onLocationChanged(NaviLocation loc, int errType, String errMsg) {
        if (loc == null || errType != 0) {
            if (navigationListener != null) {
                navigationListener.onSignalLost();
            }
            return;
        }
        location = loc;
        LatLng car = new LatLng(loc.latitude, loc.longitude);
        matchPoints.add(car);
        if (matchPoints.size() > MAX_MATCH_POINTS) {
            matchPoints.removeFirst();
        }
        if (!navigating || navigationListener == null) {
            return;
        }
        navigationListener.onCarPosition(car);
        LatLng dest = destination != null ? destination.point : null;
        if (dest != null && !arrived && DistanceUtils.distanceBetween(car, dest) < ARRIVE_DISTANCE) {
            arrived = true;
            navigationListener.onArriveDestination();
            if (autoRelease) {
                stopNavigation();
            }
            return;
        }
        int nearest = nearestIndex(car);
        boolean off = nearest >= 0
                && DistanceUtils.distanceBetween(car, currentRoute.route.points.get(nearest)) > OFF_ROUTE_DISTANCE;
        if (off && !offRoute) {
            navigationListener.onOffRoute();
            if (linkInfoListener != null) {
                LinkReport.LinkInfo info = new LinkReport.LinkInfo();
                info.routeIndex = nearest;
                linkInfoListener.onLinkInfo(info);
            }
        }
        offRoute = off;
    }

    private int nearestIndex(LatLng car) {
        if (currentRoute == null || currentRoute.route == null || currentRoute.route.points == null) {
            return -1;
        }
        return nearestIndex(currentRoute.route.points, car);
    }

    /** The index of the point nearest to car, or -1 when there is none. */
    static int nearestIndex(List<LatLng> points, LatLng car) {
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            double d = DistanceUtils.distanceBetween(car, points.get(i));
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    /** Where the car was last, or null. */
    public LatLng getCarPosition() {
        return location == null ? null : new LatLng(location.latitude, location.longitude);
    }

    /** Metres left along the route from the car's nearest point, or to the destination in a line. */
    public float getRemainingDistance() {
        LatLng car = location == null ? null : new LatLng(location.latitude, location.longitude);
        int from = car == null ? 0 : Math.max(0, nearestIndex(car));
        if (currentRoute == null || currentRoute.route == null || currentRoute.route.points == null) {
            return car != null && destination != null && destination.point != null
                    ? (float) DistanceUtils.distanceBetween(car, destination.point) : 0f;
        }
        List<LatLng> points = currentRoute.route.points;
        return CarPointUtils.distance(points, from, points.size() - 1);
    }

    /** Seconds left: the server's latest ETA of the route, else the route's own time. */
    public long getRemainingTime() {
        if (etas != null && etas.length > 0) {
            return etas[0];
        }
        return currentRoute == null || currentRoute.route == null ? 0L : currentRoute.getTotal().getTime();
    }

    public void setEtas(int[] etas) {
        this.etas = etas;
    }

    public void setTrafficEventData(byte[] data, long timestamp) {
        if (timestamp < trafficEventTime) {
            return;
        }
        trafficEventData = data;
        trafficEventTime = timestamp;
        trafficVersion++;
        if (navigationListener != null) {
            navigationListener.onTrafficUpdated();
        }
    }

    public void setTrafficData(TrafficData data) {
        trafficData = data;
        trafficVersion++;
        if (navigationListener != null) {
            navigationListener.onTrafficUpdated();
        }
    }

    public long getTrafficVersion() {
        return trafficVersion;
    }

    public long getTrafficTimestamp() {
        return trafficEventTime;
    }

    public void showPrompt(NaviPrompt prompt) {
        if (navigationListener != null) {
            navigationListener.onPrompt(prompt);
        }
    }

    /** The engine stand-in runs everywhere. */
    public boolean isSupported() {
        return true;
    }

    public int getInitState() {
        return NavState.navInitState;
    }

    public String getDebugInfo() {
        return "session=" + sessionInfo + " route=" + getCurrentRouteId() + " routes=" + routes.size()
                + " navigating=" + navigating + " offRoute=" + offRoute + " traffic=" + trafficVersion;
    }
}
