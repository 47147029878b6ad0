package com.didi.hawiinav.outer.navigation;

import android.animation.TypeEvaluator;

import com.didi.map.outer.model.LatLng;

/**
 * Moves a position along the straight line between two points.
 */
public class LatLngEvaluator implements TypeEvaluator<LatLng> {

    @Override
    public LatLng evaluate(float fraction, LatLng start, LatLng end) {
        return new LatLng(start.latitude + (end.latitude - start.latitude) * fraction,
                start.longitude + (end.longitude - start.longitude) * fraction);
    }
}
