package com.didi.hawiinav.core.model;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.model.car.CarRouteGuidance;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NaviInfo;
import com.didi.navi.outer.navigation.NavigationResult;

import java.util.List;

/**
 * What the route-guidance engine calls back into (the RGCallback_* methods, answered with 0 when a
 * subclass does not handle them), and the route queries and settings a guidance offers its host.
 */
public abstract class RouteGuidanceCallback {

    /** A display item (lane, camera, traffic, voice prompt...) shows, updates or hides. */
    public int RGCallback_DisplayHappen(RGDIInfo_t info, byte[] data, RGDisplayItemHappenKind kind) {
        return 0;
    }

    public int RGCallback_OnTrafficLightsPosUpdated(int count) {
        return 0;
    }

    public abstract String getRouteTag(long routeId);

    public abstract long getRouteTime(long routeId);

    public abstract int getRouteSegment(long routeId);

    public abstract int getRouteLevel(long routeId);

    public abstract void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> events);

    public abstract void setDisplayMode(int mode);

    public abstract int getRouteLane(long routeId);

    public abstract void setLightMode(int mode);

    public abstract boolean setTrafficFlag(boolean flag);

    public abstract void setRouteKey(String key);

    public abstract void setVoicePlayMode(int mode);

    public abstract NaviInfo getNaviInfo();

    public abstract NavigationResult.RouteResult getRouteResult(long routeId);

    public abstract long getSessionId();

    public abstract List<LatLng> getRoutePoints();

    public abstract CarRouteGuidance.RouteQueryResult queryRoute(LatLng first, LatLng second, LatLng third, LatLng fourth);

    protected void logEvent(String event, String message) {
        HWLog.i("RouteGuidance", event + ": " + message);
    }

    protected void logInfo(String message) {
        HWLog.i("RouteGuidance", message);
    }
}
