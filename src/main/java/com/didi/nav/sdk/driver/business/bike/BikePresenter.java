package com.didi.nav.sdk.driver.business.bike;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the page of a bike order: the route from the car to the order's start.
 */
public class BikePresenter extends TripBasePresenter {

    public BikePresenter(BikeView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
