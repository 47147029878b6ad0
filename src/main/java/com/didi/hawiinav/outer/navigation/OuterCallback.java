package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * The host's side of a running navigation, handed to the engine session with the navigation
 * options.
 */
public interface OuterCallback {

    /** The car left the route at point. */
    void onWayOut(LatLng point);
}
