/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.model.animation;

import android.graphics.PointF;

import com.didi.map.outer.model.Marker;

public class ScaleAnimation extends Animation {
    private final float from;
    private final float to;

    public ScaleAnimation(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void applyTo(Marker marker) {
        marker.setScale(new PointF(to, to));
    }
}
