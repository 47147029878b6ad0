package com.didi.sdk.map.common.base.bubble;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bubble shown above a map pin, inside the pin's bubble layout. It makes its view on the first
 * show, binds what was set on it each time it is shown, and keeps the tag of the page that made it.
 */
public abstract class BaseBubble {

    protected final ViewGroup parent;
    protected final String tag;
    protected View view;

    protected BaseBubble(ViewGroup parent, String tag) {
        this.parent = parent;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    protected abstract View createView(Context context);

    protected abstract void bind(View view);

    public void show() {
        if (view == null) {
            view = createView(parent.getContext());
            parent.addView(view);
        }
        bind(view);
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public View getView() {
        return view;
    }
}
