/*
 * Trip holder for the planner stage. It delegates lifecycle and binding to BaseTripHolder and
 * returns the inherited trip, cast to NaviListener, as its trip data.
 */
package com.didi.nav.sdk.driver.business.planner;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.BaseTripHolder;
import com.didi.nav.sdk.driver.order.trip.TripContract;

public class TripHolder extends BaseTripHolder implements PlannerCallbacks.RouteListener {
    public TripHolder(TripContext context) {
        super(context);
    }

    @Override
    protected Object getTripData() {
        return getTrip();
    }

    @Override
    public void release() {
        super.release();
        // Disables the inherited controller after the base release has run.
        controller.setDisabled(true);
    }

    @Override
    public void bindTrip(TripContract.Trip trip) {
        super.bindTrip(trip);
    }

    protected PlannerCallbacks.NaviListener getTrip() {
        // A non-null trip that is not a NaviListener makes this cast throw ClassCastException.
        return (PlannerCallbacks.NaviListener) trip;
    }
}
