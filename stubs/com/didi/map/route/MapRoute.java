/* Stand-in for the in-house map SDK's passenger-side route (com.didi.map.route): a route as the passenger app hands it over. */
package com.didi.map.route;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class MapRoute {
    public String routeId;
    public List<LatLng> points;
}
