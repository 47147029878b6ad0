package com.didi.hawiinav.route.model;

import com.didi.hawiinav.bubble.RouteSegment;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.route.data.PassPoint;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A route the guidance holds, as it is handed out to the host: who hears its GPS matches, which
 * guidance answers for it, its segments, and its pass points with the minutes and metres to each.
 */
public class RouteModel extends NavRoute {
    /** When guidance along the route started, and its time gap to the route being followed. */
    public long routeStartTime;
    public long startTime;
    public final List<RouteSegment> segments = new ArrayList<>();
    private final Map<PassPoint, int[]> passPointEta = new LinkedHashMap<>();
    private MatchListener matchListener;
    private MatchListener secondaryMatchListener;
    private DisplayItemListener routeProvider;

    public RouteModel(String routeId, List<LatLng> points) {
        super(routeId, points);
    }

    public void setMatchListener(MatchListener listener) {
        matchListener = listener;
    }

    public void setSecondaryMatchListener(MatchListener listener) {
        secondaryMatchListener = listener;
    }

    public void setRouteProvider(DisplayItemListener provider) {
        routeProvider = provider;
    }

    public void addRoutePoint(PassPoint point, int etaMinutes, int distance) {
        passPointEta.put(point, new int[]{etaMinutes, distance});
    }
}
