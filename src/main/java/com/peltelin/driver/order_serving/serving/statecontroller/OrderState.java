/*
 * Contract each order state implements so the state machine can attach a controller, enter it,
 * leave it and read its numeric code.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

import android.os.Bundle;

import com.peltelin.driver.order_serving.serving.servingcontroller.ServingController;

public interface OrderState {

    void enter(Bundle extras);

    void onExit();

    void exit(Bundle extras);

    void setController(ServingController controller);

    int getStateCode();
}
