/*
 * Handles a forced upgrade by restarting the app with Mait's context. When the resource type is 1
 * it first tracks a relaunch for the module, and it returns true on every call.
 */
package com.didi.mait.sdk.appinstance.upgrade;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.track.OmegaTracker;
import com.didi.mait.sdk.runtime.AppRestarter;
import com.didi.mait.sdk.utils.MaitLogger;

public class DefaultUpgradeProcessor implements UpgradeProcessor {

  private static final String TAG = "DefaultMandatoryUpgradeProcessor";

  @Override
  public boolean handleForceUpgrade(String module, int type) {
    if (type == 1) {
      OmegaTracker.trackRelaunch(module);
    }
    MaitLogger.log(TAG, "** install finish, need force upgrade, relaunch App!!!");
    AppRestarter.restart(Mait.getContext());
    return true;
  }
}
