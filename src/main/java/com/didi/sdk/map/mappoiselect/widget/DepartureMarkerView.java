package com.didi.sdk.map.mappoiselect.widget;

/** The departure pin's view, as far as its callers see it. */
public interface DepartureMarkerView {

    interface OnShownListener {
        void onShown();
    }
}
