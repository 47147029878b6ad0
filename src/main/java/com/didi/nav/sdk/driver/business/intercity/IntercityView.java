package com.didi.nav.sdk.driver.business.intercity;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of an intercity order.
 */
public class IntercityView extends TripPageView {

    public IntercityView(TripContext tripContext) {
        super(tripContext);
    }
}
