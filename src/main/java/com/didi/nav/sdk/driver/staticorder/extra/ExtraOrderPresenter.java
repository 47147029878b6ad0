package com.didi.nav.sdk.driver.staticorder.extra;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the page of an extra order: the route from the car to the order's start.
 */
public class ExtraOrderPresenter extends TripBasePresenter {

    public ExtraOrderPresenter(ExtraOrderView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
