// Stand-in for the native guidance engine's Java handle (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.swig.RGAppActionType;
import com.didi.hawiinav.swig.RGVoiceOnLineComposePara_t;
import com.didi.map.common.utils.DistanceUtils;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import org.json.JSONObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the routes it is given (the first one added is driven) and the settings it is told, and
 * answers from them; it computes no guidance.
 */
public class NGEngine {
    private final Map<Long, NavRoute> routes = new LinkedHashMap<>();
    private final Map<Long, String> extras = new HashMap<>();
    private long currentRouteId = -1;
    private int status;
    private int voiceMode;
    private boolean callBackEnabled = true;
    private boolean enabled = true;
    private boolean optionEnabled;
    private RGVoiceOnLineComposePara_t composePara;
    private RGAppActionType lastAction;
    private RouteGuidanceGPSPoint lastGpsPoint;

    /** Loads a route with its extra JSON; the first one loaded becomes the one driven. */
    public void addRoute(long routeId, NavRoute route, String extraJson) {
        routes.put(routeId, route);
        extras.put(routeId, extraJson);
        if (currentRouteId < 0) {
            currentRouteId = routeId;
        }
        status = 1;
    }

    public long getCurrentRouteId() {
        return currentRouteId;
    }

    public NavRoute getCurrentRoute() {
        return routes.get(currentRouteId);
    }

    public List<Long> getOtherRouteIds() {
        List<Long> ids = new ArrayList<>(routes.keySet());
        ids.remove(Long.valueOf(currentRouteId));
        return ids;
    }

    public int getRouteIndex(byte[] routeData) {
        int i = 0;
        for (NavRoute route : routes.values()) {
            if (route != null && Arrays.equals(route.routeData, routeData)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public boolean isRouteValid(BigInteger routeId) {
        return routes.containsKey(routeId.longValue());
    }

    /** Drives routeId from now on, when it is loaded. */
    public void updateRoute(long routeId, boolean isBoardingPointUpdate, boolean isUpdate) {
        if (routes.containsKey(routeId)) {
            currentRouteId = routeId;
        }
    }

    public void setRouteFlag(long routeId, boolean isSwitchRoute) {
        if (isSwitchRoute) {
            updateRoute(routeId, false, true);
        }
    }

    /** The stand-in matches the car onto no route. */
    public AttachResult getAttachResult(long routeId) {
        return null;
    }

    public ArrayList<DidiMapExt.MJOLinkInfo> getMjoLinkInfos(BigInteger routeId) {
        return new ArrayList<>();
    }

    /** 0 idle (nothing loaded or finished), 1 guiding. */
    public int getEngineState() {
        return status;
    }

    public int getStatus() {
        return status;
    }

    public void finish() {
        status = 0;
    }

    public void clear() {
        routes.clear();
        extras.clear();
        currentRouteId = -1;
        status = 0;
    }

    public void setCallBackEnabled(boolean enabled) {
        callBackEnabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOptionEnabled(boolean enabled) {
        optionEnabled = enabled;
    }

    public void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    public void setOnlineComposePara(RGVoiceOnLineComposePara_t para) {
        composePara = para;
    }

    public void sendAction(RGAppActionType action) {
        lastAction = action;
    }

    public void sendGpsPoint(RouteGuidanceGPSPoint point, int kind) {
        lastGpsPoint = point;
    }

    public float getProgress() {
        return 0;
    }

    public void setMicViewDirection(int direction, String extra) {
    }

    public String getNextActionVoiceContent(int kind) {
        return "";
    }

    public void setVoiceAssistantState(int state) {
    }

    /** Straight-line distance in metres. */
    public int getDistance(LatLng start, LatLng end) {
        return (int) Math.round(DistanceUtils.distanceBetween(start, end));
    }

    public String getRouteExtra(long routeId) {
        return extras.get(routeId);
    }

    /** One value of the route's extra JSON, or null. */
    public String getRouteExtraValue(long routeId, String key) {
        String extra = extras.get(routeId);
        if (extra == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extra);
            return json.has(key) ? json.getString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
