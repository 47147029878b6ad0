package com.didi.sdk.business.view.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A view and its presenter made as a pair: init creates both and hands them to bindView, which
 * subclasses fill in to connect them.
 */
public abstract class BaseComponent<V extends IView, P extends IPresenter> {

    protected V mView;
    protected P mPresenter;

    public void init(Context context, ViewGroup parent, String tag) {
        mView = createView(context, parent, tag);
        mPresenter = createPresenter(context, tag);
        bindView(mView, mPresenter);
    }

    protected abstract V createView(Context context, ViewGroup parent, String tag);

    protected abstract P createPresenter(Context context, String tag);

    protected void bindView(V view, P presenter) {
    }

    public V getComponentView() {
        return mView;
    }

    public P getPresenter() {
        return mPresenter;
    }
}
