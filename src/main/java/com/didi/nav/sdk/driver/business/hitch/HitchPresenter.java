package com.didi.nav.sdk.driver.business.hitch;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the page of a hitch order: the route from the car to the order's start.
 */
public class HitchPresenter extends TripBasePresenter {

    public HitchPresenter(HitchView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
