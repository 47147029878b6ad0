package com.didi.nav.sdk.driver.order.trip;

import com.didi.nav.sdk.common.source.TripSource;

/**
 * Base of a trip stage's business part (waiting, planning, navigating): it keeps the trip's source.
 */
public class BaseTripBusiness {

    protected final TripSource source;

    public BaseTripBusiness(TripSource source) {
        this.source = source;
    }
}
