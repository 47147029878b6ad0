package com.didichuxing.upgrade.ui;

/** Set through UpgradeManager.setDialogHandler; the upgrade check keeps it in UpgradeConfig. */
public interface DialogHandler {
}
