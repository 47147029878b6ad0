package com.didi.payment.sign.sdk.sign;

import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.open.param.SignParam;

/** A channel that signs by handing the user to its app or page and checking the result on return. */
public interface SignHandler {
    void startSign(SignParam param, SignCallback callback);

    boolean isAppInstalled();

    void onSignError(int errNo);

    /** The host screen is back in front: check the result of a sign under way. */
    void onResumeSign();
}
