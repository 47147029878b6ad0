/*
 * Receives one route point at a time: its index, type, coordinate and whether it should be drawn.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.LatLng;

public interface PointCallback {
    void onPoint(int index, int type, LatLng latLng, boolean needDraw);
}
