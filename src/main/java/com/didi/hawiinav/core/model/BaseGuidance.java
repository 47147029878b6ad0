package com.didi.hawiinav.core.model;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.model.car.RouteEngine;
import com.didi.hawiinav.outer.navigation.RouteResult;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.swig.RGGPSPoint_t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A guidance over the engine's route session: the route driven now, the other routes beside it
 * with their steps, whether a reroute may happen, and what the session answers its host.
 */
public abstract class BaseGuidance {
    private long currentRouteId;
    private final Map<Long, RouteStep> steps = new HashMap<>();
    private boolean rerouteAllowed = true;

    /** The route driven now and all routes the session holds. */
    public synchronized void setRoutes(long currentRouteId, List<RouteStep> routes) {
        this.currentRouteId = currentRouteId;
        steps.clear();
        for (RouteStep step : routes) {
            steps.put(Long.parseLong(step.getRouteId()), step);
        }
    }

    public synchronized long getCurrentRouteId() {
        return currentRouteId;
    }

    /** The ids of the other routes, in a list the caller may change; null when there are none. */
    public synchronized List<Long> getRouteIds() {
        List<Long> ids = new ArrayList<>(steps.keySet());
        ids.remove(Long.valueOf(currentRouteId));
        return ids.isEmpty() ? null : ids;
    }

    public synchronized RouteStep getRouteStep(long routeId) {
        return steps.get(routeId);
    }

    public boolean isRerouteAllowed() {
        return rerouteAllowed;
    }

    protected void logEvent(String event, String message) {
        HWLog.i("Guidance", event + ": " + message);
    }

    /** GPS points for dynamic jam avoidance. */
    public abstract void onGPSPoints(byte[] bytes, int size, int weakSignal, int routeId);

    public abstract void onRouteUpdate(RouteResult result, int size);

    public abstract List<RouteEngine.TrafficSection> getTrafficSections(long routeId);

    public abstract void setLoadResource(boolean load);

    public abstract RGGPSPoint_t getMatchedPoint(long timeMs);

    public abstract void setCameraFlag(int value);

    public abstract void setLightFlag(int value);

    public abstract String getRouteStrategyToast();

    public abstract String getRestrictionToast();
}
