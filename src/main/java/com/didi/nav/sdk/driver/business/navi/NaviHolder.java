/*
 * Trip holder for the navigation stage. It forwards construction, release and binding to
 * BaseTripHolder, and it exposes the inherited trip field as a NaviState through getTripData.
 */
package com.didi.nav.sdk.driver.business.navi;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.BaseTripHolder;
import com.didi.nav.sdk.driver.order.trip.TripContract;

public class NaviHolder extends BaseTripHolder implements NaviCallbacks.NaviSource {
    public NaviHolder(TripContext context) {
        super(context);
    }

    @Override
    protected Object getTripData() {
        return getHolder();
    }

    @Override
    public void release() {
        super.release();
        // The inherited controller is switched off only after the base release has finished.
        controller.setDisabled(true);
    }

    @Override
    public void bindTrip(TripContract.Trip trip) {
        super.bindTrip(trip);
    }

    protected NaviCallbacks.NaviState getHolder() {
        // The cast throws ClassCastException when a non-null bound trip does not implement
        // NaviState. A null trip passes through unchanged.
        return (NaviCallbacks.NaviState) trip;
    }

    @Override
    public TripContext getContext() {
        return tripContext;
    }
}
