// Stand-in for the native route-guidance engine's route session (libhawiinav, reached through SWIG): these machines lack the library.
package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.RouteResult;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine's route session: it takes routes and GPS points and guides along the main route. The
 * stand-in keeps the routes, flags and modes it is given and answers from them; it matches no
 * point and plans no route, so it reports no display items of its own.
 */
public class RouteEngine {
    /** The engine version the app is built against. */
    public static final int VERSION = 7214;

    /** A stretch of the route with one traffic state. */
    public static class TrafficSection {
        public int startIndex;
        public int endIndex;
        public int status;
    }

    private final Map<Long, Integer> routeFlags = new HashMap<>();
    private DisplayItemListener listener;
    private RouteResult route;
    private long mainRouteId;
    private int navMode;
    private boolean started;

    public void init(RouteInfo routeInfo, String userInfoDir, String briefFilePath) {
        route = null;
        started = false;
    }

    public void setListener(DisplayItemListener listener) {
        this.listener = listener;
    }

    public void setNavMode(int mode) {
        navMode = mode;
    }

    public int setRouteData(RouteResult result, boolean replace, RouteGuidanceGPSPoint point, boolean routeControl) {
        return take(result);
    }

    public int applyRoute(RouteResult result, boolean voiceControl, RouteGuidanceGPSPoint point, boolean routeControl) {
        return take(result);
    }

    /** A route handed over as the engine's raw route bytes. */
    public int setRoute(byte[] data, int size, long timestamp, long requestId, boolean voiceControl, long lastRoadId,
                        RouteGuidanceGPSPoint point, boolean routeControl) {
        return data == null || size <= 0 ? swig_hawiinav_didiConstants.NG_RET_FAIL : 0;
    }

    private int take(RouteResult result) {
        if (result == null || result.routes == null || result.routes.isEmpty()) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        route = result;
        try {
            mainRouteId = Long.parseLong(result.routes.get(0).getRouteId());
        } catch (NumberFormatException e) {
            mainRouteId = 0;
        }
        return 0;
    }

    public long getMainRouteId() {
        return mainRouteId;
    }

    public void applyAvoidJam(byte[] data, int size, int weakSignal, int routeId) {
    }

    public void applyAvoidJam(RouteResult result, int size) {
        take(result);
    }

    public List<TrafficSection> getSections(long routeId) {
        return new ArrayList<>();
    }

    public void setLoadResource(boolean load) {
    }

    public RGGPSPoint_t getMatchedPoint(long timeMs) {
        return null;
    }

    /** Returns whether the flag changed. */
    public boolean updateRouteFlag(long routeId, int flag) {
        Integer old = routeFlags.put(routeId, flag);
        return old == null || old != flag;
    }

    public boolean resetRouteFlag(long routeId, int flag) {
        return routeFlags.remove(routeId) != null;
    }

    public void setCameraFlag(int value) {
    }

    public void setLightFlag(int value) {
    }

    public int getVersion() {
        return VERSION;
    }

    public void startNav() {
        started = route != null;
    }

    /** The toast the engine holds for the route and kind; the stand-in holds none. */
    public String getToastText(long routeId, int kind) {
        return null;
    }

    public void release() {
        route = null;
        started = false;
        listener = null;
    }
}
