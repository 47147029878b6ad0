package com.didi.common.map.model;

/**
 * Options a camera applies to the map, with the bounds it may show.
 */
public class MapOptions {
    public Bounds[] bounds;

    public static class Bounds {
        public final LatLng southwest;
        public final LatLng northeast;

        public Bounds(LatLng southwest, LatLng northeast) {
            this.southwest = southwest;
            this.northeast = northeast;
        }
    }
}
