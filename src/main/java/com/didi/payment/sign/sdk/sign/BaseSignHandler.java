package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * What the sign channels share: the sign type (the channel id), the sign server calls, and the
 * reports to the caller's callback.
 */
public abstract class BaseSignHandler {
    protected final Context context;
    protected final SignResultHandler signHelper;
    protected int signType;
    protected SignCallback callback;

    protected BaseSignHandler(Context context) {
        this.context = context;
        this.signHelper = new SignResultHandler(context);
    }

    protected void notifyError(int errNo, String msg) {
        notifyError(errNo, msg, null);
    }

    protected void notifyError(int errNo, String msg, String extraInfo) {
        if (callback != null) {
            callback.onSignResult(errNo, msg, extraInfo);
            callback.onFinish();
        }
    }

    /** The user is in the channel's app or page: the result is awaited. */
    protected void startWaiting() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The user is back: the sign status decides the result. */
    protected void handleReturn() {
        signHelper.poll(signType, new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                notifyError(status == null ? -1 : status.errNo, status == null ? "" : status.errMsg);
            }

            @Override
            public void onFailure(IOException exception) {
                notifyError(-1, "");
            }
        });
    }
}
