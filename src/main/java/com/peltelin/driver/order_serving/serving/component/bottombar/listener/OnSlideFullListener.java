package com.peltelin.driver.order_serving.serving.component.bottombar.listener;

import android.os.Bundle;

/**
 * Told when the driver has slid the bottom bar all the way.
 */
public interface OnSlideFullListener {

    void onSlideFull(Bundle data);
}
