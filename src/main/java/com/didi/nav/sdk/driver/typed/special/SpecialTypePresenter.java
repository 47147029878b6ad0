package com.didi.nav.sdk.driver.typed.special;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the page of an order of the special product type: the route from the car to the
 * order's start.
 */
public class SpecialTypePresenter extends TripBasePresenter {

    public SpecialTypePresenter(SpecialTypeView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
