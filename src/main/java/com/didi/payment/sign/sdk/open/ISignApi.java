package com.didi.payment.sign.sdk.open;

import android.content.Context;

import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;
import com.didi.payment.sign.sdk.open.listener.OpenCallback;

/** The sign SDK's calls for its host. */
public interface ISignApi {
    /** Asks the pay server whether the channel is signed now; the answer comes as a sign result (0 signed). */
    void querySignStatus(Context context, QuerySignStatusParam param, OpenCallback callback);
}
