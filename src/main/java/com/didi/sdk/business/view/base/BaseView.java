package com.didi.sdk.business.view.base;

/**
 * A view that is wired to its presenter through setPresenter.
 */
public interface BaseView<P> extends IView {

    void setPresenter(P presenter);
}
