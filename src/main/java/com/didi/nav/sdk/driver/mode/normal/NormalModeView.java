package com.didi.nav.sdk.driver.mode.normal;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of an order in the normal driving mode.
 */
public class NormalModeView extends TripPageView {

    public NormalModeView(TripContext tripContext) {
        super(tripContext);
    }
}
