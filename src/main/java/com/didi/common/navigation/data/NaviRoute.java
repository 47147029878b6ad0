package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A planned route: its points, length in metres and travel time in seconds. */
public class NaviRoute {
    public long routeId;
    public List<LatLng> points = new ArrayList<>();
    public int distance;
    public int time;
}
