/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public class MapMarker extends Marker {
    public MapMarker(DidiMap map, String id, MarkerOptions options) {
        super(map, id, options);
    }
}
