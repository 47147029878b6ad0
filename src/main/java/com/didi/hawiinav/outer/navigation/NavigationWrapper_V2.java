package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawiinav.base.NavigationFlag;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.core.element.TrafficEventElement;
import com.didi.map.outer.map.DidiMap;
import com.didi.navi.outer.navigation.CurrentRouteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One navigation session over a map: the map it draws on, the manager that follows the car on
 * its routes, the route being driven and the traffic events ahead on it.
 */
public class NavigationWrapper_V2 {

    private final DidiMap didiMap;
    private final NaviManager naviManager;
    private CurrentRouteInfo currentRoute;
    private final List<TrafficEventElement> trafficEvents = new ArrayList<>();
    private final NavigationFlag navigationFlag = new NavigationFlag(false);
    /** All routes offered with the current one; the planner names the others in reroutes. */
    private final List<CurrentRouteInfo> allRoutes = new ArrayList<>();
    private byte[] extendEventData;
    private Map<String, ReasonForUnreasonableRouteIconParam> reasonIcons = new HashMap<>();

    public NavigationWrapper_V2(Context context, DidiMap map) {
        this.didiMap = map;
        this.naviManager = new NaviManager(context);
    }

    public DidiMap getDidiMap() {
        return didiMap;
    }

    public NaviManager getNaviManager() {
        return naviManager;
    }

    public CurrentRouteInfo getCurrentRoute() {
        return currentRoute;
    }

    /** The events ahead on the current route changed; null clears them. */
    public void onTrafficEventListChanged(List<TrafficEventElement> events) {
        synchronized (trafficEvents) {
            trafficEvents.clear();
            if (events != null) {
                trafficEvents.addAll(events);
            }
        }
    }

    /** The routes as the host's callbacks take them; null stays null. */
    public static ArrayList<CurrentRouteInfo> getArrayList(List<? extends CurrentRouteInfo> routes) {
        return routes == null ? null : new ArrayList<CurrentRouteInfo>(routes);
    }

    /** The navigation state route requests report. */
    public NavigationFlag getNavigationFlag() {
        return navigationFlag;
    }

    /** The route being driven first, then its alternatives. */
    public synchronized void setRoutes(CurrentRouteInfo current, List<? extends CurrentRouteInfo> all) {
        currentRoute = current;
        allRoutes.clear();
        if (all != null) {
            allRoutes.addAll(all);
        }
    }

    public synchronized int getAllRouteCount() {
        return allRoutes.size();
    }

    /** The ids of all routes offered; ids that are not numbers are left out. */
    public synchronized List<Long> getAllRouteIds() {
        List<Long> ids = new ArrayList<>();
        for (CurrentRouteInfo route : allRoutes) {
            try {
                ids.add(Long.valueOf(route.getRouteId()));
            } catch (NumberFormatException e) {
                // not a server route
            }
        }
        return ids;
    }

    /** Extra events (MJO and the like) of the last route answer. */
    public void setExtendEventData(byte[] data) {
        extendEventData = data;
    }

    public byte[] getExtendEventData() {
        return extendEventData;
    }

    /** Traffic events of a route answer; drawn when they are for the route being driven or none is. */
    public void setTrafficEventData(byte[] data, String routeId) {
        CurrentRouteInfo route = currentRoute;
        if (didiMap != null && (route == null || routeId == null || routeId.equals(route.getRouteId()))) {
            didiMap.setTrafficEventData(data);
        }
    }

    /** Icons that explain a detour, keyed by their position ("lat,lng" in 1e-5 degrees). */
    public void setReasonForUnreasonableRouteIcon(HashMap<String, ReasonForUnreasonableRouteIconParam> icons) {
        reasonIcons = icons != null ? icons : new HashMap<String, ReasonForUnreasonableRouteIconParam>();
    }

}
