/*
 * Mutable holder for one route, made only of public fields with no methods; segments and points
 * start null while the other lists start empty, so readers must null-check those two.
 */
package com.didi.map.routing;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class RouteData {
    public static final int INVALID_INDEX = -1;

    public String routeName;
    public ArrayList<RouteSegment> segments;
    public ArrayList<RouteSectionWithName> sections = new ArrayList();
    public ArrayList<LatLng> points;
    public ArrayList<LatLng> trafficPoints = new ArrayList();
    public ArrayList<LatLng> viaPoints = new ArrayList();
    public ArrayList<Long> timestamps = new ArrayList();
    public boolean loaded = false;
    public int index;
    /**
     * Starts at -1 through INVALID_INDEX, meaning no selection until a caller sets it.
     */
    public int selectedIndex = INVALID_INDEX;
    public LatLng currentPoint = null;
    public int startIndex = 0;
    public int endIndex = 0;
}
