package com.didi.sdk.business.api.limit;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Whether the driver's listening is limited (then the home panel's listening dots stay off once
 * online); asks the service the loader finds, and is off when none is registered.
 */
public final class DriverLimitServiceProvider {

    public interface DriverLimitService {
        boolean isEnabled();
    }

    private static final DriverLimitServiceProvider INSTANCE = new DriverLimitServiceProvider();

    private final DriverLimitService delegate;

    private DriverLimitServiceProvider() {
        delegate = ServiceLoaders.load(DriverLimitService.class).get();
    }

    public static DriverLimitServiceProvider getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return delegate != null && delegate.isEnabled();
    }
}
