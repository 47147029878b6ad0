/*
 * Gives states the hosting activity and a way to move to the next state.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import androidx.fragment.app.FragmentActivity;

public interface ServingHost {

    FragmentActivity getActivity();

    void goNextState(Object data);
}
