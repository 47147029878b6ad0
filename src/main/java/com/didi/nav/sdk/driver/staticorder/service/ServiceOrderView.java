package com.didi.nav.sdk.driver.staticorder.service;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of a service order.
 */
public class ServiceOrderView extends TripPageView {

    public ServiceOrderView(TripContext tripContext) {
        super(tripContext);
    }
}
