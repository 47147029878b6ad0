package com.didi.nav.sdk.driver.business.bike;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of a bike order.
 */
public class BikeView extends TripPageView {

    public BikeView(TripContext tripContext) {
        super(tripContext);
    }
}
