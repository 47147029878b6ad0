/*
 * Concrete progress drawable with fixed colors and a corner radius that animates fill changes over
 * 800 ms with a decelerating curve; the color setters repaint at once.
 */
package com.didi.nav.sdk.common.widget.progress;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public class SmoothProgressDrawable extends SmoothProgressBase {

    private static final long  ANIMATION_DURATION = 800;

    private float cornerRadius;
    private int   backgroundColor;
    private int   progressColor;

    public SmoothProgressDrawable(float cornerRadius, int backgroundColor, int progressColor) {
        this.cornerRadius = cornerRadius;
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidateSelf();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidateSelf();
    }

    @Override
    protected float[] getCornerRadii() {
        // Path.addRoundRect reads x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the top two corners are rounded and the bottom stays square.
        return new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0,0,0,0 };
    }

    @Override
    protected int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    protected int getProgressColor() {
        return progressColor;
    }

    @Override
    protected TimeInterpolator getInterpolator() {
        // A new interpolator on each call; setProgress asks for one on each animated change.
        return new DecelerateInterpolator();
    }

    @Override
    protected long getAnimationDuration() {
        return ANIMATION_DURATION;
    }
}
