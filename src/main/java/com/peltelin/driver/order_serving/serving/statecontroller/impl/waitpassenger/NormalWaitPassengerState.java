/*
 * Behaves exactly like BaseWaitPassengerState but logs after the inherited enter and onExit, so
 * the enter message appears even when no order is cached and the base enter returns early.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import android.os.Bundle;

import com.didi.sdk.business.api.BusinessLogger;

public class NormalWaitPassengerState extends BaseWaitPassengerState {
    @Override
    public void enter(Bundle bundle) {
        super.enter(bundle);
        BusinessLogger.getInstance().info("NormalWaitPassengerState enter");
    }

    @Override
    public void onExit() {
        super.onExit();
        BusinessLogger.getInstance().info("NormalWaitPassengerState exit");
    }
}
