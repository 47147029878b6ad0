package com.didi.nav.sdk.driver.typed.normal;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of an order of a normal product type.
 */
public class NormalTypeView extends TripPageView {

    public NormalTypeView(TripContext tripContext) {
        super(tripContext);
    }
}
