package com.kf.universal.open.callback;

/** The result of a pay-channel verification. */
public interface VerifyCallback {
    void onSuccess(int channelId, String result);

    void onFail(int channelId, int code);
}
