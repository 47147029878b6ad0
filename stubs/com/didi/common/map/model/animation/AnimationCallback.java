/* Stand-in for the in-house map SDK: told when an animation starts and ends. */
package com.didi.common.map.model.animation;

public interface AnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();
}
