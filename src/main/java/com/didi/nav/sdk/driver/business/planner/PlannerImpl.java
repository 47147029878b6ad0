/*
 * Planner business layer that only forwards its TripSource to BaseTripBusiness and carries the
 * planner Listener marker.
 */
package com.didi.nav.sdk.driver.business.planner;

import com.didi.nav.sdk.common.source.TripSource;
import com.didi.nav.sdk.driver.order.trip.BaseTripBusiness;

public class PlannerImpl extends BaseTripBusiness implements PlannerCallbacks.Listener {
    public PlannerImpl(TripSource source) {
        super(source);
    }
}
