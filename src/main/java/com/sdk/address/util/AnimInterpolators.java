package com.sdk.address.util;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * The curves the address pages animate with: a standard ease for moves, a deceleration for fades.
 */
public final class AnimInterpolators {

    private static final AnimInterpolators INSTANCE = new AnimInterpolators();

    private final Interpolator defaultInterpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    private final Interpolator fadeInterpolator = new DecelerateInterpolator();

    private AnimInterpolators() {
    }

    public static AnimInterpolators getInstance() {
        return INSTANCE;
    }

    public Interpolator getDefaultInterpolator() {
        return defaultInterpolator;
    }

    public Interpolator getFadeInterpolator() {
        return fadeInterpolator;
    }
}
