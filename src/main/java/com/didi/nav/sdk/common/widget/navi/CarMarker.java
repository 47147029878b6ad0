package com.didi.nav.sdk.common.widget.navi;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

/**
 * The car on the navigation map, with an extra point beside it (the trip's end), each at its
 * z-level.
 */
public class CarMarker {

    private final DidiMap map;
    private Marker marker;
    private Marker extraMarker;

    public CarMarker(DidiMap map) {
        this.map = map;
    }

    public void setPosition(LatLng position, int zIndex) {
        marker = place(marker, position, zIndex);
    }

    public void setExtraPosition(LatLng position, int zIndex) {
        extraMarker = place(extraMarker, position, zIndex);
    }

    private Marker place(Marker current, LatLng position, int zIndex) {
        if (current == null) {
            return map.addMarker(new MarkerOptions(position).zIndex(zIndex));
        }
        current.setPosition(position);
        current.setZIndex(zIndex);
        return current;
    }

    public Marker getMarker() {
        return marker;
    }

    public void remove() {
        if (marker != null) {
            map.removeMarker(marker);
            marker = null;
        }
        if (extraMarker != null) {
            map.removeMarker(extraMarker);
            extraMarker = null;
        }
    }
}
