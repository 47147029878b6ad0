package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.server.WithholdServiceImpl;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/** A channel signed inside a pay SDK: the sign status, asked of the withhold server, gives the result. */
public abstract class BasePayImpl implements ISignChannel {
    protected final Context context;
    protected int requestCode;
    protected SignCallback callback;
    private boolean destroyed;

    protected BasePayImpl(Context context) {
        this.context = context;
    }

    /** Reads the current sign status once. */
    protected void refreshStatus() {
        new WithholdServiceImpl(context).queryStatus(report());
    }

    /** Asks whether the sign went through, after the user is back. */
    protected void startPolling() {
        refreshStatus();
    }

    private RpcService.Callback<SignStatus> report() {
        return new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                finish(status == null ? -1 : status.errNo, status == null ? "" : status.errMsg);
            }

            @Override
            public void onFailure(IOException exception) {
                finish(-1, "");
            }
        };
    }

    private void finish(int errNo, String msg) {
        if (destroyed || callback == null) {
            return;
        }
        callback.onSignResult(errNo, msg, null);
        callback.onFinish();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
