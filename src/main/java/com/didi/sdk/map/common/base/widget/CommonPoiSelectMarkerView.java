package com.didi.sdk.map.common.base.widget;

/** The pin's head: who hears that its landing animation has ended. */
public interface CommonPoiSelectMarkerView {

    interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
