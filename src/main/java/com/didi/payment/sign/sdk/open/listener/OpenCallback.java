/*
 * Callback that receives a sign outcome as a result code, a message and a payload string.
 */
package com.didi.payment.sign.sdk.open.listener;

public interface OpenCallback {

    void onSignResult(int result, String message, String payload);
}
