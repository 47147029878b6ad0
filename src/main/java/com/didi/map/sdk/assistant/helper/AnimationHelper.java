/*
 * Runs a ValueAnimator between two ints and forwards its start, end and each intermediate value to
 * a caller's listener. The animation starts before the method returns, and the animator is handed
 * back so the caller can cancel it or add its own listeners.
 */
package com.didi.map.sdk.assistant.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class AnimationHelper {

    /**
     * In milliseconds; every animation from this helper lasts this long.
     */
    static final private int ANIMATION_DURATION = 300;

    /**
     * 封装ValueAnimator，支持监听开始，结束，过程，
     * 设置时长为300ms。
     */
    public static ValueAnimator animateInt(int start, int end, final AnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(ANIMATION_DURATION);
        // For example, animateInt(0, 100, l) passes l a series of ints climbing from 0 to 100 over
        // 300 ms, shaped by the default interpolator.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A null listener is allowed; the animation still runs but reports nothing.
                if (listener != null) {
                    listener.onProgress((Integer) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd();
                }
            }

            // Cancel is not forwarded on its own, but Android calls onAnimationEnd after a cancel,
            // so onEnd still fires.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Started here, so the caller's code after this call already sees a running animator.
        animator.start();
        return animator;
    }

}
