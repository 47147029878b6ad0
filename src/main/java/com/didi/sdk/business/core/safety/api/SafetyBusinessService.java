package com.didi.sdk.business.core.safety.api;

import android.app.Activity;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Facade over the {@link SafetyBusinessServiceProvider} found through the service loader; without
 * one, nothing is shown or shared.
 */
public final class SafetyBusinessService {

    private static final SafetyBusinessService INSTANCE = new SafetyBusinessService();

    private final SafetyBusinessServiceProvider delegate;

    private SafetyBusinessService() {
        delegate = ServiceLoaders.load(SafetyBusinessServiceProvider.class).get();
    }

    public static SafetyBusinessService getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, SafetyBusinessServiceProvider.GuardIcon.LocationProvider locationProvider) {
        if (delegate != null) {
            delegate.attach(activity, locationProvider);
        }
    }

    public void detach(Activity activity) {
        if (delegate != null) {
            delegate.detach(activity);
        }
    }

    public void shareTrips(Activity activity, String tripId) {
        if (delegate != null) {
            delegate.shareTrips(activity, tripId);
        }
    }
}
