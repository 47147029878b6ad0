package com.didi.nav.sdk.driver.mode.normal;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the page of an order in the normal driving mode: the route from the car to the
 * order's start.
 */
public class NormalModePresenter extends TripBasePresenter {

    public NormalModePresenter(NormalModeView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
