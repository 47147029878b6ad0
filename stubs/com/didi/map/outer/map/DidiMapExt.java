/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.map;

/** The engine map with its navigation extras. */
public class DidiMapExt extends DidiMap {

    /** One link of the matched route as the engine reports it. */
    public static class MJOLinkInfo {
        public long linkId;
        public int startIndex;
        public int endIndex;
    }

    public DidiMapExt(MapView mapView) {
        super(mapView);
    }
}
