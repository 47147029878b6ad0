package com.didi.common.map.model;

/**
 * A point of a line on the map: its position and its index in the line.
 */
public class MapPoint {
    public final LatLng latLng;
    public final int index;

    public MapPoint(LatLng latLng, int index) {
        this.latLng = latLng;
        this.index = index;
    }
}
