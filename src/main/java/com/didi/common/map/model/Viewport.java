package com.didi.common.map.model;

/**
 * The visible part of the map: its south-west and north-east corners.
 */
public class Viewport {
    public final LatLng southwest;
    public final LatLng northeast;

    public Viewport(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
