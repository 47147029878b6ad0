/*
 * Adds separate success and cancellation notifications to the result callback.
 */
package com.didi.payment.sign.sdk.open.listener;

public interface SignCallback extends OpenCallback {

    void onSuccess();

    void onCancel();
}
