/*
 * Supplies a map-select animation that does nothing: both `enter` overloads are empty, and `exit`
 * only hands off to the base class.
 */
package com.sdk.address.destination.anim;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import com.sdk.address.anim.BaseMapSelectAnim;

import java.util.Map;

public class MapSelectAndAddressEmptyAnim extends BaseMapSelectAnim {

    @Override
    public void enter(View content, final Map<String, Animator.AnimatorListener> animListenerMap) {
    }

    @Override
    public void enter(View mapLayout, Bundle mapState, Map<String, Animator.AnimatorListener> animListenerMap) {



    }

    @Override
    public void exit(View content, Map<String, Animator.AnimatorListener> animListenerMap) {

        // The base class's exit behaviour still runs.
        super.exit(content, animListenerMap);
    }
}
