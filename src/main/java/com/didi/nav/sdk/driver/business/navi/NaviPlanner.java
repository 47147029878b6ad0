/*
 * Hands its TripSource straight to BaseTripBusiness and adds nothing but the navigation Listener
 * marker.
 */
package com.didi.nav.sdk.driver.business.navi;

import com.didi.nav.sdk.common.source.TripSource;
import com.didi.nav.sdk.driver.order.trip.BaseTripBusiness;

public class NaviPlanner extends BaseTripBusiness implements NaviCallbacks.Listener {
    public NaviPlanner(TripSource source) {
        super(source);
    }
}
