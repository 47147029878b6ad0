package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The route the trip map shows: its points, and the distance (metres) and time (seconds) left.
 */
public class RouteData {
    public List<LatLng> points = new ArrayList<>();
    public int distance;
    public int eta;
}
