package com.didi.nav.sdk;

import android.content.Context;

import com.didi.nav.sdk.driver.order.trip.TripCallbacks;
import com.didi.navi.outer.json.NaviJsonConfig;

/**
 * The navigation SDK's process-wide state: the application context it runs in, and whether the
 * current trip has reached its destination.
 */
public final class NavSdk {

    private static final NavSdk INSTANCE = new NavSdk();

    /** Set by the guidance engine when the driver arrives; cleared when a new route starts. */
    public static volatile boolean arrivedDestination = false;

    private Context context;

    private NavSdk() {
    }

    public static NavSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * The trip that a map session hosts: the margins its pages keep clear, and the route
     * parameters of its order (ids, stage, ends), which the trip's route searches send; it hears
     * the answer to them.
     */
    public interface TripContext extends com.didi.nav.sdk.context.TripContext, TripCallbacks.NavCallback {

        NaviJsonConfig getJsonConfig();
    }
}
