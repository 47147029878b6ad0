package com.didi.nav.sdk.driver.typed.normal;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the page of an order of a normal product type: the route from the car to the
 * order's start.
 */
public class NormalTypePresenter extends TripBasePresenter {

    public NormalTypePresenter(NormalTypeView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
