package com.didichuxing.upgrade.ui;

/** Set through UpgradeManager.setNetworkChecker; the upgrade check keeps it in UpgradeConfig. */
public interface NetworkChecker {
}
