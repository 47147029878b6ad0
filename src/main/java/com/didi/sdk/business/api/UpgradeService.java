package com.didi.sdk.business.api;

import com.didi.sdk.business.api.upgrade.UpgradeConfig;

/**
 * Keeps the app's upgrade settings for the upgrade check.
 */
public final class UpgradeService {

    private static final UpgradeService INSTANCE = new UpgradeService();

    private UpgradeConfig config;

    public static UpgradeService getInstance() {
        return INSTANCE;
    }

    public void init(UpgradeConfig config) {
        this.config = config;
    }

    public UpgradeConfig getConfig() {
        return config;
    }
}
