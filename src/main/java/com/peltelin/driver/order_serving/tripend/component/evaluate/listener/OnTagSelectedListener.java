package com.peltelin.driver.order_serving.tripend.component.evaluate.listener;

import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateTag;

/**
 * Told when the driver checks or unchecks a tag while rating the passenger.
 */
public interface OnTagSelectedListener {

    void onTagSelected(EvaluateTag tag, boolean selected);
}
