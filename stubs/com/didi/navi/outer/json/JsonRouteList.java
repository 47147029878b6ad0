/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

public class JsonRouteList {
    /** A route given as JSON: its shape points in order. */
    public static class JsonRouteItem {
        public final java.util.List<com.didi.map.outer.model.LatLng> points = new java.util.ArrayList<>();
    }
}
