package com.didi.nav.sdk.driver.staticorder.cruise;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the cruise page: the car on the map, with no order to plan a route to.
 */
public class CruisePresenter extends TripBasePresenter {

    public CruisePresenter(CruiseView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }

    @Override
    protected boolean isSkipRouteRequest() {
        return true;
    }
}
