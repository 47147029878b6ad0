package com.didi.hawiinav.core.engine.car;

import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.bubble.NavStorage;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.core.model.car.GuideInfo;
import com.didi.hawiinav.core.model.car.RouteExtra;
import com.didi.hawiinav.core.model.car.RouteGuidance;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.route.data.PassPoint;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.routing.match.RouteMatcher;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.DistanceUtils;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.state.NavigationState;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.carpoint.CarPointUtils;
import com.didi.vdr.entity.GeoPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The guidance engine of one navigation, on the Java side (the native engine is not here): it
 * matches each fix onto the route followed, works out the guidance to the next pass point or the
 * destination, and tells its listener when the car left the route or reached a target.
 */
public class CarEngine implements DisplayItemListener {
    /** A target closer than this (metres) is reached. */
    static final double ARRIVE_RADIUS = 30;
    /** Off-route fixes in a row that make a way-out. */
    static final int WAYOUT_COUNT = 3;

    /** Where the car left the route, or a viewport request (displayType, value). */
    public static class LinkInfo {
        public LatLng point;
        public int displayType;
        public int value;
    }

    private NavStorage storage;
    private CarNavigator navigator;
    private RouteGuidanceListener listener;
    private RouteInfo routeInfo;
    private boolean muted;
    private boolean started;
    private boolean passed;
    private int offRouteCount;
    private long lastFixTime;
    private LinkInfo viewport;
    private Route current;
    private final Map<Long, Route> routes = new LinkedHashMap<>();
    private final Map<Long, AttachResult> attaches = new LinkedHashMap<>();

    public CarEngine(NavStorage storage, CarNavigator navigator, RouteInfo routeInfo) {
        this.storage = storage;
        this.navigator = navigator;
        this.routeInfo = routeInfo;
    }

    public void setNavigator(CarNavigator navigator) {
        this.navigator = navigator;
    }

    public void setListener(RouteGuidanceListener listener) {
        this.listener = listener;
    }

    public void setStorage(NavStorage storage) {
        this.storage = storage;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setViewportInfo(LinkInfo viewport) {
        this.viewport = viewport;
    }

    public void prepare() {
        started = false;
    }

    public void reset() {
        passed = false;
        offRouteCount = 0;
        attaches.clear();
    }

    public void startRoute() {
        started = true;
    }

    public void destroy() {
        started = false;
        routes.clear();
        attaches.clear();
        current = null;
    }

    /** Follows route from now on; type 1 starts a navigation, 0 replaces the route on the way. */
    public void setRoute(Route route, int type, RouteGuidanceGPSPoint point) {
        routes.put(idOf(route), route);
        current = route;
        offRouteCount = 0;
        passed = false;
        if (point != null && point.point != null) {
            locate(point, new int[1]);
        }
    }

    /** Keeps route as an alternative; the engine's code for failure when it has no points. */
    public int addRoute(Route route, Object options) {
        if (route == null || route.routePoints.size() < 2) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        routes.put(idOf(route), route);
        return 0;
    }

    public boolean switchRoute(long routeId, int startIndex) {
        Route route = routes.get(routeId);
        if (route == null || startIndex < 0 || startIndex >= route.routePoints.size()) {
            return false;
        }
        current = route;
        offRouteCount = 0;
        return true;
    }

    public boolean checkRouteIndex(long routeId, int index) {
        Route route = routes.get(routeId);
        return route != null && index >= 0 && index < route.routePoints.size();
    }

    public Route getRoute(long routeId) {
        return routes.get(routeId);
    }

    public void stopRoute(String routeId) {
        Route route = routes.remove(Long.parseLong(routeId));
        if (route != null && route == current) {
            current = null;
        }
    }

    public AttachResult getRouteResponse(long routeId) {
        return attaches.get(routeId);
    }

    /** Whether the last fix reached the next pass point or the destination. */
    public boolean isPassed() {
        return passed;
    }

    /** Milliseconds since the last fix the engine took. */
    public long getRouteLag(String routeId) {
        return lastFixTime == 0 ? 0 : HWSystem.currentTime() - lastFixTime;
    }

    /** Route data that the native engine would take in; the Java engine has its points already. */
    public void pushRawData(byte[] data, long size) {
    }

    public List<ReasonForUnreasonableRouteIconParam> getRouteIconParams(String routeId) {
        Route route = routes.get(Long.parseLong(routeId));
        if (route == null || route.unreasonableRouteIcons == null) {
            return new ArrayList<>();
        }
        return route.unreasonableRouteIcons;
    }

    /** Metres left on the route from the last matched fix (the whole route before one). */
    public int getRouteDistance(long routeId) {
        Route route = routes.get(routeId);
        if (route == null) {
            return 0;
        }
        AttachResult attach = attaches.get(routeId);
        if (attach == null || !attach.isValidAttach) {
            return (int) lengthFrom(route, 0, route.routePoints.get(0));
        }
        return (int) lengthFrom(route, attach.prePointIndex, attach.attachedPoint);
    }

    /** The target the car heads for: the next pass point's number, or the destination's. */
    public NavArrivedEventBackInfo getRouteExtraId() {
        NavArrivedEventBackInfo info = new NavArrivedEventBackInfo();
        Route route = current;
        if (route != null) {
            int next = route.getCurrentIndex() + 1;
            info.setDestNo(next);
            info.destPoint = targetOf(route);
        }
        return info;
    }

    public RouteExtra.GuardInfo getRouteExtra() {
        Route route = current;
        if (route == null || route.routePoints.size() < 2) {
            return null;
        }
        RouteExtra.GuardInfo info = new RouteExtra.GuardInfo();
        info.distance = getRouteDistance(idOf(route));
        info.roadName = roadNameAt(route, 0, false);
        return info;
    }

    public GeoPoint[] getRouteGeoPoints(long routeId) {
        Route route = routes.get(routeId);
        if (route == null) {
            return null;
        }
        GeoPoint[] points = new GeoPoint[route.routePoints.size()];
        for (int i = 0; i < points.length; i++) {
            LatLng p = route.routePoints.get(i);
            points[i] = new GeoPoint(p.latitude, p.longitude);
        }
        return points;
    }

    /** Traffic comes with the route data here; nothing to ask for. */
    public void refreshTrafficState() {
    }

    /**
     * Matches a fix onto the route followed and gives the guidance from there; navigationType[0]
     * becomes 0 on the route and 1 off it. Tells the listener of a way-out and of a reached target.
     */
    public RouteGuidance locate(RouteGuidanceGPSPoint point, int[] navigationType) {
        Route route = current;
        if (route == null || point == null || point.point == null || route.routePoints.size() < 2) {
            return null;
        }
        lastFixTime = HWSystem.currentTime();
        RouteGuidanceGPSPoint matched = match(route, point);
        boolean onRoute = matched.segmentIndex >= 0;
        navigationType[0] = onRoute ? 0 : 1;

        AttachResult attach = new AttachResult();
        attach.location = point.point;
        attach.attachedPoint = matched.point;
        attach.prePointIndex = matched.segmentIndex;
        attach.isValidAttach = onRoute;
        attaches.put(idOf(route), attach);

        RouteGuidance guidance = new RouteGuidance();
        guidance.matchedPoint = matched;
        if (!onRoute) {
            if (++offRouteCount >= WAYOUT_COUNT && started && listener != null) {
                offRouteCount = 0;
                LinkInfo info = new LinkInfo();
                info.point = point.point;
                listener.onWayOut(info);
            }
            return guidance;
        }
        offRouteCount = 0;
        guidance.guideInfo = guide(route, matched);
        passed = guidance.guideInfo.distance <= ARRIVE_RADIUS;
        if (passed && started && listener != null) {
            listener.onRouteReady();
        }
        return guidance;
    }

    private GuideInfo guide(Route route, RouteGuidanceGPSPoint matched) {
        GuideInfo guide = new GuideInfo();
        boolean toPassPoint = route.getCurrentIndex() + 1 < route.getPassPointCount();
        guide.guideType = 1;
        // 60: arriving at the destination, 67: at a pass point (the pick-up).
        guide.code = toPassPoint ? 67 : 60;
        guide.distance = (int) DistanceUtils.distanceBetween(matched.point, targetOf(route));
        guide.remainDistance = (int) lengthFrom(route, matched.segmentIndex, matched.point);
        double total = lengthFrom(route, 0, route.routePoints.get(0));
        guide.timeRemain = total <= 0 ? 0 : (int) (route.timeoutMinutes * 60L * guide.remainDistance / total);
        guide.curRoadName = roadNameAt(route, matched.segmentIndex, false);
        guide.roadName = roadNameAt(route, matched.segmentIndex, true);
        return guide;
    }

    /** The nearest point of the route to the fix, as RouteMatcher finds it; segmentIndex -1 when none. */
    private static RouteGuidanceGPSPoint match(Route route, RouteGuidanceGPSPoint fix) {
        RouteGuidanceGPSPoint best = new RouteGuidanceGPSPoint();
        best.point = fix.point;
        best.timestamp = fix.timestamp;
        best.matchedStatus = 1;
        RouteMatcher matcher = new RouteMatcher();
        matcher.setRoutePoints(route.routePoints);
        NavigationState state = new NavigationState();
        state.setPosition(fix.point);
        AttachResult attach = new AttachResult();
        if (matcher.match(state, attach) != RouteMatcher.NOT_MATCHED) {
            best.segmentIndex = attach.prePointIndex;
            best.point = attach.attachedPoint;
            best.shapeOffset = attach.offset;
            best.heading = attach.heading;
            best.matchedStatus = 0;
        }
        return best;
    }

    /** Metres along the route from point (on segment index) to its end. */
    private static double lengthFrom(Route route, int index, LatLng point) {
        List<LatLng> points = route.routePoints;
        int next = Math.min(index + 1, points.size() - 1);
        return DistanceUtils.distanceBetween(point, points.get(next)) + CarPointUtils.distance(points, next, points.size() - 1);
    }

    private static LatLng targetOf(Route route) {
        PassPoint passPoint = route.getPassPoint(route.getCurrentIndex() + 1);
        if (passPoint != null && passPoint.location != null) {
            return passPoint.location;
        }
        return route.routePoints.get(route.routePoints.size() - 1);
    }

    /** The name of the road at segment index, or of the next named road after it. */
    private static String roadNameAt(Route route, int index, boolean next) {
        for (RouteSectionWithName section : route.sections) {
            if (next ? section.startNum > index : section.startNum <= index && index < section.endNum) {
                return section.roadName;
            }
        }
        return null;
    }

    private static long idOf(Route route) {
        return Long.parseLong(route.getRouteId());
    }
}
