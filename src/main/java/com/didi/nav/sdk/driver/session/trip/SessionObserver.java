/*
 * Trip observer marked as a SessionHost.Observer; it only passes its TripArgs to the base
 * constructor.
 */
package com.didi.nav.sdk.driver.session.trip;

import com.didi.nav.sdk.common.args.TripArgs;

public class SessionObserver extends com.didi.nav.sdk.driver.order.trip.BaseTripObserver implements SessionHost.Observer {

    public SessionObserver(TripArgs args) {
        super(args);
    }
}
