package com.didi.nav.sdk.driver.staticorder.cruise;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The cruise page.
 */
public class CruiseView extends TripPageView {

    public CruiseView(TripContext tripContext) {
        super(tripContext);
    }
}
