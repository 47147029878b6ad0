package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.view.View;

public interface SpeedControl {
    /**
     * Values accepted by the state argument of setSpeedState and setSpeedStateAnimated.
     */
    int STATE_EXPANDED = 1;
    int STATE_COLLAPSED = 2;

    void showSpeed();

    void hideSpeed();

    boolean isSpeedVisible();

    void setSpeedState(int state, boolean animate);

    View getSpeedView();

    void setSpeedStateAnimated(int state, boolean animate);
}
