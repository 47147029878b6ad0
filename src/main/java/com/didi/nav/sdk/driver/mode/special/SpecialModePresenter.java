package com.didi.nav.sdk.driver.mode.special;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the page of an order in the special driving mode: the route from the car to the
 * order's start.
 */
public class SpecialModePresenter extends TripBasePresenter {

    public SpecialModePresenter(SpecialModeView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
