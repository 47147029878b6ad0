package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.sdk.business.api.upgrade.UpgradeConfig;
import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Finds configurations that a module registers with the service loader.
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public UpgradeConfig findUpgradeConfig(Context context) {
        return ServiceLoaders.load(UpgradeConfig.class).get();
    }
}
