package com.didi.nav.sdk.driver.staticorder.play;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;

/**
 * The page of a played-back order.
 */
public class PlayOrderView extends TripPageView {

    public PlayOrderView(TripContext tripContext) {
        super(tripContext);
    }
}
