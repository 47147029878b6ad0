package com.didi.sdk.business.api.upgrade;

/**
 * What the upgrade check needs from the app: the server and the loading dialog it shows.
 */
public interface UpgradeConfig {

    String getHost();

    ILoadingDialogFactory getCustomLoadingDialogFactory();
}
