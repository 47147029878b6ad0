package com.didi.nav.sdk.driver.order.trip;

import com.didi.nav.sdk.context.TripContext;

/**
 * Holder of a trip stage (waiting, planning, navigating): it binds the stage's trip and owns the
 * stage's controller. Released, it lets go of the trip.
 */
public abstract class BaseTripHolder {

    protected final TripContext tripContext;
    protected final BaseTripController controller;
    protected TripContract.Trip trip;

    public BaseTripHolder(TripContext context) {
        this.tripContext = context;
        this.controller = new BaseTripController(context);
    }

    /** What the stage hands on of its trip. */
    protected abstract Object getTripData();

    public void bindTrip(TripContract.Trip trip) {
        this.trip = trip;
    }

    public void release() {
        trip = null;
    }

    public TripContext getContext() {
        return tripContext;
    }
}
