package com.didi.hawiinav.outer.navigation;

import android.animation.TypeEvaluator;

/**
 * Turns a heading in degrees the short way round, so 350 to 10 passes through 0.
 */
public class AngleEvaluator implements TypeEvaluator<Float> {

    public static final AngleEvaluator INSTANCE = new AngleEvaluator();

    @Override
    public Float evaluate(float fraction, Float start, Float end) {
        float delta = end - start;
        if (delta > 180f) {
            delta -= 360f;
        } else if (delta < -180f) {
            delta += 360f;
        }
        float angle = (start + delta * fraction) % 360f;
        return angle < 0 ? angle + 360f : angle;
    }
}
