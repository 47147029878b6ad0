// Stand-in for the native route-guidance engine's route helper (libhawiinav, reached through SWIG): these machines lack the library.
package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_tArray;
import com.didi.map.common.utils.DistanceUtils;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NaviInfo;
import com.didi.navi.outer.json.JsonRouteList.JsonRouteItem;
import com.didi.navi.outer.navigation.NavigationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine's view of the routes it guides along. The stand-in keeps what the host sets (traffic
 * icons, modes, the clock state) and answers from it; it computes no route.
 */
public class CarRouteGuidance {

    /** Which of the queried points lie on the current route. */
    public static class RouteQueryResult {
        public boolean[] onRoute = new boolean[0];
    }

    private final Map<Long, RGTrafficIconPoint_t[]> trafficIcons = new HashMap<>();
    private final List<LatLng> routePoints = new ArrayList<>();
    private int displayMode;
    private int lightMode;
    private int voicePlayMode;
    private boolean trafficFlag;
    private boolean localTimeSynced;
    private String routeKey;
    private String routeId;

    /** No attribute is set on the stand-in's routes. */
    public String getRouteAttribute(long routeId, String name) {
        return null;
    }

    public long getRouteTime(long routeId) {
        return 0;
    }

    public int getRouteSegment(long routeId) {
        return 0;
    }

    public int getRouteLevel(long routeId) {
        return 0;
    }

    public int getRouteLane(long routeId) {
        return 0;
    }

    public void setTrafficIcons(long routeId, int count, RGTrafficIconPoint_t icons) {
        RGTrafficIconPoint_tArray array = RGTrafficIconPoint_tArray.frompointer(icons);
        RGTrafficIconPoint_t[] copy = new RGTrafficIconPoint_t[count];
        for (int i = 0; i < count; i++) {
            copy[i] = array.getitem(i);
        }
        trafficIcons.put(routeId, copy);
    }

    public void clearTrafficIcons(long routeId) {
        trafficIcons.remove(routeId);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setLightMode(int mode) {
        lightMode = mode;
    }

    /** Returns the previous flag. */
    public boolean setTrafficFlag(boolean flag) {
        boolean old = trafficFlag;
        trafficFlag = flag;
        return old;
    }

    public void setRouteKey(String key) {
        routeKey = key;
    }

    public void setVoicePlayMode(int mode, String routeId) {
        voicePlayMode = mode;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setLocalTimeSynced(boolean synced) {
        localTimeSynced = synced;
    }

    public NavArrivedEventBackInfo getArrivedInfo() {
        return null;
    }

    public NaviInfo getNaviInfo() {
        return null;
    }

    public NavigationResult.RouteResult getRouteResult(long routeId) {
        return null;
    }

    public long getSessionId() {
        return 0;
    }

    public Map<String, Long> getRouteCounts() {
        return new HashMap<>();
    }

    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    public RouteQueryResult queryRoute(LatLng first, LatLng second, LatLng third, LatLng fourth) {
        return new RouteQueryResult();
    }

    // For the car guidance (nav-car): route data pushed in, routes given as JSON, the temporary
    // voice, and GPS fixes matched to the route's points.
    /** Metres within which a fix counts as on the route. */
    private static final double MATCH_RADIUS = 50;
    private byte[] routeData = new byte[0];
    private final List<JsonRouteItem> jsonRoutes = new ArrayList<>();
    private RGTemporaryVoice_t temporaryVoice;
    private RGTemporaryVoiceTypeEnum temporaryVoiceType;

    /** A toast of the given kind the route server sent with the route; null when none. */
    public String getToastText(long routeId, int kind) {
        return getRouteAttribute(routeId, "toast_" + kind);
    }

    /** The stand-in computes no hint: result[0] is -1. */
    public void computeRouteHint(LatLng from, LatLng target, int searchWidth, double radius, int[] result) {
        result[0] = -1;
    }

    /** Puts the fix on the nearest route point within MATCH_RADIUS (status 0), else leaves it off the route (status 1, segment -1). */
    public RouteGuidanceGPSPoint matchGpsPoint(RouteGuidanceGPSPoint fix, int[] rejectedRouteIds) {
        RouteGuidanceGPSPoint matched = new RouteGuidanceGPSPoint();
        matched.point = new LatLng(fix.point.latitude, fix.point.longitude);
        matched.timestamp = fix.timestamp;
        matched.matchedStatus = 1;
        double best = MATCH_RADIUS;
        for (int i = 0; i < routePoints.size(); i++) {
            double d = DistanceUtils.distanceBetween(fix.point, routePoints.get(i));
            if (d <= best) {
                best = d;
                matched.segmentIndex = i;
                matched.point = new LatLng(routePoints.get(i).latitude, routePoints.get(i).longitude);
                matched.matchedStatus = 0;
            }
        }
        return matched;
    }

    /** Keeps the route data the engine would decode; clearCount is how many routes it drops first. */
    public void pushData(byte[] buffer, int length, long clearCount) {
        routeData = java.util.Arrays.copyOf(buffer, length);
    }

    public List<ReasonForUnreasonableRouteIconParam> getRouteIconParams(long routeId) {
        return new ArrayList<>();
    }

    /** The stand-in knows no request tags: ret[0] is -1. */
    public void queryRouteIndex(long requestTag, int[] ret) {
        ret[0] = -1;
    }

    /** The routes given as JSON; the first one's points become the route the fixes are matched to. */
    public void setJsonRoutes(List<JsonRouteItem> routes) {
        jsonRoutes.clear();
        jsonRoutes.addAll(routes);
        routePoints.clear();
        if (!routes.isEmpty()) {
            routePoints.addAll(routes.get(0).points);
        }
    }

    /** Each stretch between two route points counts as a link; -1 for one past the route. */
    public void getLinkRange(int linkIdx, int[] start, int[] end) {
        boolean known = linkIdx >= 0 && linkIdx + 1 < routePoints.size();
        start[0] = known ? linkIdx : -1;
        end[0] = known ? linkIdx + 1 : -1;
    }

    public void setTemporaryVoice(RGTemporaryVoice_t voice) {
        temporaryVoice = voice;
    }

    public void setTemporaryVoiceType(RGTemporaryVoiceTypeEnum type) {
        temporaryVoiceType = type;
    }

    /** 1 while there is a route to guide along, else 0. */
    public int getGuidanceState() {
        return routePoints.isEmpty() && routeData.length == 0 ? 0 : 1;
    }
}
