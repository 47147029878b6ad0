package com.didi.nav.sdk.driver.psglocation;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Follows a marker animation frame by frame, and hears when it ends or is cancelled.
 */
abstract class MarkerAnimatorListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public abstract void onAnimationCancel();

    public abstract void onAnimationEnd();

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationCancel();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
