package com.didi.nav.sdk.driver.mode.special;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of an order in the special driving mode.
 */
public class SpecialModeView extends TripPageView {

    public SpecialModeView(TripContext tripContext) {
        super(tripContext);
    }
}
