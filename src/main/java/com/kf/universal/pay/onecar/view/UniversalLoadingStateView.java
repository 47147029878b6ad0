package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The pay sheet's loading state: a spinner while loading, still otherwise. */
public class UniversalLoadingStateView extends ProgressBar {

    public enum State {
        LOADING_STATE,
        IDLE_STATE
    }

    public UniversalLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(State state) {
        setIndeterminate(state == State.LOADING_STATE);
    }
}
