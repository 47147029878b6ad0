package com.didi.nav.sdk.driver.order.trip;

import com.didi.nav.sdk.common.args.TripArgs;

/**
 * Observer of a trip stage, made with the trip's arguments.
 */
public class BaseTripObserver {

    protected final TripArgs args;

    public BaseTripObserver(TripArgs args) {
        this.args = args;
    }
}
