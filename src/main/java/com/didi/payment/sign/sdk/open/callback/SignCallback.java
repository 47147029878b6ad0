package com.didi.payment.sign.sdk.open.callback;

import com.didi.payment.sign.sdk.open.listener.OpenCallback;

/**
 * A sign channel's progress: onSuccess when the user was handed to the channel and the result is
 * awaited, onSignResult with the result (0 signed), onFinish when the channel is done.
 */
public interface SignCallback extends OpenCallback {
    void onSuccess();

    void onFinish();
}
