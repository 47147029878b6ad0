package com.didi.sdk.business.core.modesettings.view.base;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

/**
 * A presenter that drives one view: attached with the listening mode to show, it fills the bound
 * sections and hands the mode to {@link #onResponse}.
 */
public abstract class BasePresenter<V extends BaseView> extends BaseViewPresenter {

    protected V view;
    private boolean viewAttached;

    protected BasePresenter(Context context, V view) {
        super(context);
        this.view = view;
    }

    public void attach(V view, ListenModeResponse response) {
        this.view = view;
        viewAttached = true;
        fillSections(response);
        onResponse(response);
    }

    public boolean isViewAttached() {
        return viewAttached;
    }

    public abstract void onResponse(ListenModeResponse response);
}
