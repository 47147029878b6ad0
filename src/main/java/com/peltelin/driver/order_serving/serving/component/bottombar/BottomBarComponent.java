/*
 * Assembles the bottom bar by creating a BottomBarView and a BottomBarPresenter and binding them.
 * After binding, the presenter drives the view and the view's full-slide gesture is routed back to
 * the presenter. The new* factory methods are where subclasses can swap either side.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.BaseView;
import com.didi.sdk.business.view.base.IView;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;

public class BottomBarComponent extends BaseComponent {

    @Override
    protected IPresenter createPresenter(Context context, String id) {
        return newPresenter(context, id);
    }

    @Override
    protected void bindView(IView view, IPresenter presenter) {
        // These casts rely on createView and createPresenter having produced an IBottomBarView and
        // a BottomBarPresenter; an override returning other types fails here with a
        // ClassCastException.
        IBottomBarView barView = (IBottomBarView) view;
        BottomBarPresenter barPresenter = (BottomBarPresenter) presenter;
        bind(barView, barPresenter);
    }

    @Override
    protected BaseView createView(Context context, ViewGroup parent, String componentTag) {
        return newBottomBarView(context, parent, componentTag);
    }

    /**
     * Forwards the view's slide-full event to the presenter.
     */

    private static void onSlideFull(BottomBarPresenter presenter, View clickView) {
        presenter.onSlideFull();
    }

    /**
     * bind view event: the presenter drives the view, and a full slide reaches the presenter
     */

    protected void bind(IBottomBarView view, final BottomBarPresenter presenter) {
        // If either side is missing, nothing is wired and slides are not reported.
        if (view != null && presenter != null) {
            presenter.setView(view);
            view.setSlideFullListener(clickView -> onSlideFull(presenter, clickView));
        }
    }

    protected IBottomBarView newBottomBarView(Context context, ViewGroup parent, String componentTag) {
        return new BottomBarView(context, parent, componentTag);
    }

    /**
     * The component id is not used by this presenter.
     */
    protected BottomBarPresenter newPresenter(Context context, String id) {
        return new BottomBarPresenter(context);
    }
}
