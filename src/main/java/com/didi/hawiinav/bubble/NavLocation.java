package com.didi.hawiinav.bubble;

import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

public class NavLocation {
    public GeoPoint position;
    public int level = 1;

    public String label = "";
    public GeoPoint lastPosition;
    public RouteInfo navState;
    public byte flag;
    public int index;
    /** Kind of a pass point (1: its bounds and zoom scale go with the route request). */
    public int passType;
    public LatLng boundNorthEast;
    public LatLng boundSouthWest;
    public int scale;

    public NavLocation(){

    }

    /**
     * Keeps its own copy of the route state so later changes to the passed object don't leak in.
     */
    public NavLocation(RouteInfo state){
        navState = state.copy();
        flag = 0;
    }
}
