/* Stand-in for the in-house map engine SDK (com.didi.map.outer): one point item (a stop, a via point) of a route overlay. */
package com.didi.map.outer.model;

public class MapOverlayItem {
    public String id;
    public LatLng position;
    public boolean visible = true;
}
