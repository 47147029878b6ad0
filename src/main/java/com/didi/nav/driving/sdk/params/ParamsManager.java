package com.didi.nav.driving.sdk.params;

import com.didi.nav.driving.sdk.api.DriverConfig;
import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Hands out the host's {@link DriverConfig}, found once through the service loader.
 */
public final class ParamsManager {

    private static final ParamsManager INSTANCE = new ParamsManager();

    private volatile DriverConfig driverConfig;

    private ParamsManager() {
    }

    public static ParamsManager getInstance() {
        return INSTANCE;
    }

    public DriverConfig getDriverConfig() {
        if (driverConfig == null) {
            driverConfig = ServiceLoaders.load(DriverConfig.class).get();
        }
        return driverConfig;
    }
}
