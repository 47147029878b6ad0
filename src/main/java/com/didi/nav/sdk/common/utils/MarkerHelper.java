package com.didi.nav.sdk.common.utils;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MarkerOptions;

/**
 * Makes the navigation SDK's markers on one map; the icons come from the app's resources.
 */
public class MarkerHelper implements MarkerFactory {

    private final DidiMap map;

    public MarkerHelper(Context context, DidiMap map) {
        this.map = map;
    }

    @Override
    public MapMarker createMarker(int iconRes, LatLng position, float rotation, float anchorU, float anchorV, int zIndex) {
        return map.addMarker(new MarkerOptions(position)
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .rotation(rotation)
                .anchor(anchorU, anchorV)
                .zIndex(zIndex));
    }
}
