package com.didi.nav.sdk.common.utils;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;

/**
 * Puts a marker with an icon resource on the map: its rotation, anchor and layer.
 */
public interface MarkerFactory {

    MapMarker createMarker(int iconRes, LatLng position, float rotation, float anchorU, float anchorV, int zIndex);
}
