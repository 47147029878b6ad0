/*
 * Controls an order-serving screen: starts and leaves serving and reports the current state, on
 * top of host access.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import android.content.Intent;

import com.peltelin.driver.order_serving.serving.statecontroller.OrderState;

public interface ServingController extends ServingHost {

    void startServing(Intent intent);

    void exitServing();

    OrderState getCurrentState();
}
