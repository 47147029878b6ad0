package com.didi.sdk.business.api.upgrade;

/**
 * An UpgradeConfig with no server and the default loading dialog; apps override what they set.
 */
public abstract class SimpleUpgradeConfigAdapter implements UpgradeConfig {

    @Override
    public String getHost() {
        return null;
    }

    @Override
    public ILoadingDialogFactory getCustomLoadingDialogFactory() {
        return null;
    }
}
