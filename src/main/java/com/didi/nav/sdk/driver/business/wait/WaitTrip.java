/*
 * Trip holder for the waiting stage. It exposes the bound trip as a Ready and handles EventHandler
 * events by finishing through the inherited controller.
 */
package com.didi.nav.sdk.driver.business.wait;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.BaseTripHolder;
import com.didi.nav.sdk.driver.order.trip.TripContract;

public class WaitTrip extends BaseTripHolder implements WaitCallbacks.EventHandler {

    public WaitTrip(TripContext context) {
        super(context);
    }

    @Override
    protected Object getTripData() {
        return getTrip();
    }

    @Override
    public void release() {
        super.release();
        controller.setDisabled(true);
    }

    @Override
    public void bindTrip(TripContract.Trip trip) {
        super.bindTrip(trip);
    }

    @Override
    public void onEvent() {
        // Any event ends the stage, whatever caused it.
        controller.finish();
    }

    protected WaitCallbacks.Ready getTrip() {
        // The cast fails with ClassCastException when a non-null trip does not implement Ready.
        return (WaitCallbacks.Ready) trip;
    }

}
