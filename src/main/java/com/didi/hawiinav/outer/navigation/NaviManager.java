package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.routing.match.RouteMatcher;
import com.didi.map.common.utils.DistanceUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.map.route.MapRoute;
import com.didi.map.state.NavigationState;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.LocationInfo;
import com.didi.navi.outer.navigation.NaviEventListener;
import com.didi.navi.outer.navigation.NaviRoute;
import com.didi.navi.outer.navigation.NaviRouteInfo;
import com.didi.navi.outer.navigation.NaviStep;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives one navigation for its owner: keeps, per route id, where the car was last matched on
 * that route. On the passenger's side it holds the route shown, moves the car on the overlay as
 * locations come, and tells of arrival at the route's end.
 */
public class NaviManager {

    private final Context context;
    private final Map<Long, AttachResult> attachResults = new HashMap<>();

    /** Closer than this (m) to the route's end is arrival. */
    private static final double ARRIVE_DISTANCE = 30;

    private NaviEventListener naviEventListener;
    private NaviOverlay overlay;
    private RouteStep route;
    private NaviRouteInfo routeInfo;
    private NaviStep step;
    private byte[] trafficData;
    private int dataVersion;
    private boolean started;
    private boolean paused;
    private boolean arrived;
    private long startTime;
    private long endTime;

    public NaviManager(Context context) {
        this.context = context;
    }

    /** The last match of the car on the route, or null when it was never matched there. */
    public AttachResult getAttachResult(long routeId) {
        synchronized (attachResults) {
            return attachResults.get(routeId);
        }
    }

    public void setNaviEventListener(NaviEventListener listener) {
        this.naviEventListener = listener;
    }

    /** The overlay that shows this navigation (set by the overlay itself). */
    void setOverlay(NaviOverlay overlay) {
        this.overlay = overlay;
    }

    public RouteStep getRoute() {
        return route;
    }

    public void setRoute(NaviRouteInfo info) {
        this.routeInfo = info;
    }

    /** A route for the passenger's display, from the points the passenger app has. */
    public static CurrentRouteInfo buildRoute(MapRoute mapRoute) {
        return new RouteStep(new NavRoute(mapRoute.routeId, mapRoute.points));
    }

    /** Shows route; tells the listener the route changed, and draws it again when redraw. */
    public void drawRoute(RouteStep route, boolean redraw) {
        this.route = route;
        arrived = false;
        if (naviEventListener != null) {
            NaviRoute naviRoute = new NaviRoute();
            naviRoute.routeId = route == null ? null : route.getRouteId();
            naviEventListener.onRouteChanged("set", naviRoute, null);
        }
        if (redraw) {
            refresh();
        }
    }

    public void drawRoute(NaviStep step) {
        this.step = step;
    }

    /** New route data from the server for the route shown. */
    public void setRouteData(byte[] data) {
        if (route != null && data != null) {
            route.routeData = data;
            dataVersion++;
        }
    }

    public void setTrafficData(byte[] data) {
        trafficData = data;
        dataVersion++;
    }

    /** The version of the route and traffic data shown. */
    public String getVersion() {
        return String.valueOf(dataVersion);
    }

    public void start() {
        started = true;
        paused = false;
        arrived = false;
        startTime = HWSystem.currentTime();
        endTime = 0;
        if (overlay != null) {
            overlay.setNavigating(true);
        }
    }

    public void stop() {
        if (started) {
            endTime = HWSystem.currentTime();
        }
        started = false;
        if (overlay != null) {
            overlay.setNavigating(false);
        }
    }

    /** Stops and leaves the route. */
    public void end() {
        stop();
        route = null;
        refresh();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Milliseconds since the navigation started (until it stopped). */
    public long getDuration() {
        if (startTime == 0) {
            return 0;
        }
        return (started ? HWSystem.currentTime() : endTime) - startTime;
    }

    public void refresh() {
        if (overlay != null) {
            overlay.refresh();
        }
    }

    public void refreshRoute() {
        refresh();
    }

    /** A status of the passenger's trip, as the host reports it. */
    public void drawRoute(String name, int status, String desc) {
        HWLog.i("navi_status", name + " " + status + " " + desc);
    }

    public void drawRoute(LocationInfo info, int offset, String api) {
        if (overlay != null) {
            overlay.drawRoute(info);
        }
    }

    /** A location given as JSON {"lat":..,"lng":..,"angle":..}. */
    public void setLocation(String json) {
        try {
            JSONObject location = new JSONObject(json);
            drawRoute(new LatLng(location.getDouble("lat"), location.getDouble("lng")), 0, 0,
                    (float) location.optDouble("angle", 0));
        } catch (JSONException e) {
            HWLog.i("navi_location", "bad location " + json);
        }
    }

    /** The car is at location: it moves on the overlay, and arrives near the end of the route. */
    public void drawRoute(LatLng location, int index, int maxAccuracy, float angle) {
        if (!started || paused) {
            return;
        }
        if (overlay != null) {
            overlay.drawRoute(location, angle, maxAccuracy);
        }
        List<LatLng> points = route == null || route.route == null ? null : route.route.points;
        if (points != null) {
            RouteMatcher matcher = new RouteMatcher();
            matcher.setRoutePoints(points);
            NavigationState state = new NavigationState();
            state.setPosition(location);
            AttachResult match = new AttachResult();
            matcher.match(state, match);
            try {
                synchronized (attachResults) {
                    attachResults.put(Long.parseLong(route.getRouteId()), match);
                }
            } catch (NumberFormatException e) {
                // not a server route: no id to keep its match under
            }
        }
        if (arrived || points == null || points.isEmpty()) {
            return;
        }
        LatLng end = points.get(points.size() - 1);
        if (DistanceUtils.distanceBetween(location, end) < ARRIVE_DISTANCE) {
            arrived = true;
            if (naviEventListener != null) {
                NavArrivedEventBackInfo info = new NavArrivedEventBackInfo();
                info.setDestPoint(end);
                info.setOriginalPoint(location);
                info.setRouteId(route.getRouteId());
                naviEventListener.onArrived(info);
            }
        }
    }
}
