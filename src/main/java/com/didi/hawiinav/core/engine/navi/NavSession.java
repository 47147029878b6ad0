package com.didi.hawiinav.core.engine.navi;

import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.bubble.LocationProvider;
import com.didi.hawiinav.bubble.NavDataSource;
import com.didi.hawiinav.bubble.NavStorage;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.core.support.guide.RouteSearchListener;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.OuterCallback;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.routing.match.RouteMatcher;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.state.NavigationState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One navigation session of the engine: the route being driven, its state, the providers it reads
 * and the data fed to it. The car is matched onto the route from the location provider.
 */
public class NavSession {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_NAVIGATING = 1;
    private static final int STATUS_STOPPED = 2;

    private final NavStorage storage;
    private final RouteMatcher matcher = new RouteMatcher();
    private final Map<Integer, Object> params = new HashMap<>();
    private final Map<Integer, Integer> options = new HashMap<>();
    private final Map<String, byte[]> fedData = new HashMap<>();
    private NavRoute route;
    private int status = STATUS_IDLE;
    private RouteSearchListener routeSearchListener;
    private RouteInfo routeInfo;
    private NavDataSource dataProvider;
    private LocationProvider locationProvider;
    private OuterCallback outerCallback;
    private DisplayItemListener displayItemListener;
    private String token;

    public NavSession(NavStorage storage) {
        this.storage = storage;
    }

    public DisplayItemListener getDisplayItemListener() {
        return displayItemListener;
    }

    public void setRouteSearchListener(RouteSearchListener listener) {
        this.routeSearchListener = listener;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    public void setDataProvider(NavDataSource provider) {
        this.dataProvider = provider;
    }

    public void setLocationProvider(LocationProvider provider) {
        this.locationProvider = provider;
    }

    public synchronized void startNav(NavRoute defaultRoute) {
        setRoute(defaultRoute);
        status = STATUS_NAVIGATING;
    }

    public synchronized boolean isRunning() {
        return status == STATUS_NAVIGATING;
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized void setParam(int key, Object value) {
        params.put(key, value);
    }

    public synchronized void setOption(int arg, int value) {
        options.put(arg, value);
    }

    public synchronized void stop() {
        status = STATUS_STOPPED;
    }

    public synchronized void updateRoute(NavRoute rt) {
        setRoute(rt);
    }

    /** Loads a route to drive; one with fewer than two points can't be followed. */
    public synchronized int loadRoute(NavRoute rt) {
        if (!isFollowable(rt)) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        setRoute(rt);
        return 0;
    }

    /** Whether the route can be followed; with update it also becomes the route driven. */
    public synchronized boolean checkRoute(NavRoute rt, boolean update, int loop) {
        if (!isFollowable(rt)) {
            return false;
        }
        if (update) {
            setRoute(rt);
        }
        return true;
    }

    /** Where the car, as the location provider last saw it, lies on the route; null off the route. */
    public synchronized AttachResult getAttachResult(long time) {
        if (route == null || locationProvider == null) {
            return null;
        }
        NavigationState state = locationProvider.getNavigationState();
        if (state == null) {
            return null;
        }
        AttachResult result = new AttachResult();
        result.matchTime = time;
        return matcher.match(state, result) == RouteMatcher.NOT_MATCHED ? null : result;
    }

    public synchronized void feedData(String type, byte[] data, long id) {
        fedData.put(type + ":" + id, data);
    }

    /** The icons that explain an unreasonable route; a route drawn from points alone has none. */
    public synchronized List<ReasonForUnreasonableRouteIconParam> getRouteIconParams(String param) {
        return new ArrayList<>();
    }

    public synchronized void stopRoute() {
        route = null;
        matcher.setRoutePoints(null);
    }

    public void setOuterCallback(OuterCallback callback) {
        this.outerCallback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public synchronized void release() {
        stop();
        stopRoute();
        params.clear();
        options.clear();
        fedData.clear();
    }

    private static boolean isFollowable(NavRoute rt) {
        return rt != null && rt.points != null && rt.points.size() >= 2;
    }

    private void setRoute(NavRoute rt) {
        route = rt;
        matcher.setRoutePoints(rt != null ? rt.points : null);
    }
}
