package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.map.core.element.TrafficEventElement;
import com.didi.map.outer.map.DidiMap;
import com.didi.navi.outer.navigation.CurrentRouteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One navigation session over a map: the map it draws on, the manager that follows the car on
 * its routes, the route being driven and the traffic events ahead on it.
 */
public class NavigationWrapper_V2 {

    private final DidiMap didiMap;
    private final NaviManager naviManager;
    private CurrentRouteInfo currentRoute;
    private final List<TrafficEventElement> trafficEvents = new ArrayList<>();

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
}
