/*
 * Request parameters held as public fields: endpoints, waypoints, strategy and ids. The payload
 * field starts null and must be null-checked before use.
 */
package com.didi.map.routing;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class RouteParams {
    public LatLng origin;
    public LatLng destination;
    public List<LatLng> waypoints;
    public int strategy;
    public String routeId;
    public com.didi.navi.outer.navigation.RouteType routeType;
    public float bearing;
    public float speed;
    public byte[] payload = null;

    public int sectionIndex;

}
