/*
 * State with code 4 that only logs on entry and exit. Its exit(Bundle) does nothing, so it never
 * calls processNext itself.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.os.Bundle;

import com.didi.sdk.business.api.BusinessLogger;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingController;

public class SendPassengerState extends AbstractOrderState {

    @Override
    public void setController(ServingController controller) {
        super.setController(controller);
    }

    @Override
    public void enter(Bundle param) {
        // The debug line is written before the base trace, the reverse of the order in
        // ArrivedState.
        BusinessLogger.getInstance().debug("SendPassengerState enter");
        super.enter(param);
    }

    @Override
    public void onExit() {
        BusinessLogger.getInstance().debug("SendPassengerState exit");
        super.onExit();
    }

    @Override
    public void exit(Bundle extras) {
    }

    @Override
    public int getStateCode() {
        return 4;
    }
}
