package com.didichuxing.upgrade.ui;

/** Set through UpgradeManager.setNetworkClient; the upgrade check keeps it in UpgradeConfig. */
public interface NetworkClient {
}
