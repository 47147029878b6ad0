package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of every presenter: holds the context and the view it drives, and gets the page lifecycle
 * from its {@link PresenterGroup} or fragment.
 */
public abstract class IPresenter<V> {

    protected Context mContext;
    protected V mView;

    public IPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public V getView() {
        return mView;
    }

    public void setView(V view) {
        mView = view;
    }

    protected void onCreate(Bundle arguments) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }
}
