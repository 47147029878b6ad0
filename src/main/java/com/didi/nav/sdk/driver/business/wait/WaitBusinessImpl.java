/*
 * Waiting-stage business layer that passes its TripSource to BaseTripBusiness and adds only the
 * WaitCallbacks.Listener marker.
 */
package com.didi.nav.sdk.driver.business.wait;

import com.didi.nav.sdk.common.source.TripSource;
import com.didi.nav.sdk.driver.order.trip.BaseTripBusiness;

public class WaitBusinessImpl extends BaseTripBusiness implements WaitCallbacks.Listener {
    public WaitBusinessImpl(TripSource source) {
        super(source);
    }
}
