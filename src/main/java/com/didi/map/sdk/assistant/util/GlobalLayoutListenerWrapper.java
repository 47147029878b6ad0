package com.didi.map.sdk.assistant.util;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** Passes layout passes on to a listener held weakly, so the view tree does not keep it alive. */
public class GlobalLayoutListenerWrapper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listener;

    public GlobalLayoutListenerWrapper(ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener target = listener.get();
        if (target != null) {
            target.onGlobalLayout();
        }
    }
}
