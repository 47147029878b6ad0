package com.didi.nav.sdk.driver.staticorder.extra;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of an extra order.
 */
public class ExtraOrderView extends TripPageView {

    public ExtraOrderView(TripContext tripContext) {
        super(tripContext);
    }
}
