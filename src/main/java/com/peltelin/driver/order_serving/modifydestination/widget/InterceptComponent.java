/*
 * Builds the destination-change intercept widget from an InterceptLayout view and a
 * ModifyDestinationPresenter, and bindView links the two both ways. The listener given to the
 * constructor is kept and passed to the presenter when the presenter is created.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;

/**
 * 更新目的地拦截
 */
public class InterceptComponent extends BaseComponent<InterceptView, ModifyDestinationPresenter> {
    /**
     * Holds the listener passed in at construction; it is not a view, and createPresenter hands it
     * on to the presenter.
     */
    private final InterceptComponent.InterceptListener view;

    public InterceptComponent(InterceptComponent.InterceptListener listener) {
        this.view = listener;
    }

    @Override
    protected void bindView(InterceptView view, ModifyDestinationPresenter presenter) {
        // Both links are needed: the view calls the presenter on button clicks, and setView gives
        // the presenter its view.
        view.setPresenter(presenter);
        presenter.setView(view);
    }

    @Override
    protected InterceptView createView(Context context, ViewGroup container, String tripId) {
        return new InterceptLayout(context, container);
    }

    @Override
    protected ModifyDestinationPresenter createPresenter(Context context, String tripId) {
        return new ModifyDestinationPresenter(context, view);
    }

    public interface InterceptListener {
        void onRefuse();
        void onConfirm();
    }
}
