package com.peltelin.driver.order_serving.serving.view;

/**
 * A view of the order pages that is driven by its presenter.
 */
public interface ServingView<P> {

    void setPresenter(P presenter);
}
