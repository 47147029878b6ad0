package com.didi.payment.sign.sdk.sign;

import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.open.param.SignParam;

/** One sign channel as the sign screen drives it. */
public interface ISignChannel {
    void sign(SignParam param, SignCallback callback);

    /** The sign screen is back in front. */
    void onActivityResume();

    void onActivityResult(int resultCode);

    void onDestroy();

    boolean isInstalled();
}
