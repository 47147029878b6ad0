package com.sdk.address.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import com.sdk.address.util.AnimInterpolators;

import java.util.Map;

/**
 * Base of the animations that switch a confirm page between its map and its address list. The
 * listener map carries the caller's listeners by key.
 */
public abstract class BaseMapSelectAnim {

    public abstract void enter(View content, Map<String, Animator.AnimatorListener> animListenerMap);

    /**
     * Entering from a saved map state; by default the same as entering afresh.
     */
    public void enter(View mapLayout, Bundle mapState, Map<String, Animator.AnimatorListener> animListenerMap) {
        enter(mapLayout, animListenerMap);
    }

    /**
     * Leaving the address list; the base ends any fade still running on the content.
     */
    public void exit(View content, Map<String, Animator.AnimatorListener> animListenerMap) {
        if (content != null) {
            content.animate().cancel();
        }
    }

    /**
     * An alpha animation of view from one value to another after a delay, on the fade curve.
     */
    protected Animator fadeIn(View view, long duration, long startDelay, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(AnimInterpolators.getInstance().getFadeInterpolator());
        return animator;
    }
}
