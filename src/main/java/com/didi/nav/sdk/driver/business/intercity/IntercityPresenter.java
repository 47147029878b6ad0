package com.didi.nav.sdk.driver.business.intercity;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the page of an intercity order (no order id or stage): the route from the car to
 * the order's start.
 */
public class IntercityPresenter extends TripBasePresenter {

    public IntercityPresenter(IntercityView view) {
        super(view, null, 0);
    }
}
