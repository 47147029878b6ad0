package com.didi.nav.sdk.driver.psglocation;

import android.animation.ValueAnimator;

import com.didi.map.outer.model.MapMarker;

/**
 * An animation frame listener bound to the marker it changes.
 */
abstract class MarkerUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final MapMarker marker;

    MarkerUpdateListener(MapMarker marker) {
        this.marker = marker;
    }

    MapMarker getMarker() {
        return marker;
    }
}
