package com.didi.nav.sdk.driver.business.hitch;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of a hitch order.
 */
public class HitchView extends TripPageView {

    public HitchView(TripContext tripContext) {
        super(tripContext);
    }
}
