/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

public class CameraUpdate {
    /** The new target, or null to keep it. */
    public final LatLng target;
    /** The new scale level, or -1 to keep it. */
    public final int scaleLevel;
    public final LatLngBounds bounds;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /** The lock mode of a lockTo update, or -1. */
    public final int lockMode;

    CameraUpdate(LatLng target, int scaleLevel, LatLngBounds bounds, int left, int top, int right, int bottom, int lockMode) {
        this.target = target;
        this.scaleLevel = scaleLevel;
        this.bounds = bounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.lockMode = lockMode;
    }
}
