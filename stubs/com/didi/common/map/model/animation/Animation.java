/* Stand-in for the in-house map SDK: a marker animation; the stand-in keeps its settings and does not run it. */
package com.didi.common.map.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private long duration;
    private Interpolator interpolator;
    private AnimationCallback callback;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setAnimationListener(AnimationCallback callback) {
        this.callback = callback;
    }

    public AnimationCallback getAnimationListener() {
        return callback;
    }
}
