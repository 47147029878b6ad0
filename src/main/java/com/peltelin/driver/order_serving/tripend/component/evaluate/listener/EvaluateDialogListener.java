package com.peltelin.driver.order_serving.tripend.component.evaluate.listener;

/**
 * Told when the driver's rating of the passenger has been submitted.
 */
public interface EvaluateDialogListener {

    void onEvaluateSubmitted();
}
