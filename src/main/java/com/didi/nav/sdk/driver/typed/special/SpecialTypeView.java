package com.didi.nav.sdk.driver.typed.special;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of an order of the special product type.
 */
public class SpecialTypeView extends TripPageView {

    public SpecialTypeView(TripContext tripContext) {
        super(tripContext);
    }
}
