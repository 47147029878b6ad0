package com.didi.nav.sdk.driver.staticorder.service;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;

/**
 * Presenter of the page of a service order: the order is shown on the map, framed inside the
 * host's margins, with no route planned.
 */
public class ServiceOrderPresenter extends TripBasePresenter {

    public ServiceOrderPresenter(ServiceOrderView view, String orderId, int orderStage, int bottomMargin, int leftMargin, int rightMargin) {
        super(view, orderId, orderStage);
        this.bottomMargin = bottomMargin;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    protected boolean isSkipRouteRequest() {
        return true;
    }

    @Override
    protected void onPageVisible(boolean isVisible) {
        if (isVisible) {
            zoomToBestView();
        }
    }
}
