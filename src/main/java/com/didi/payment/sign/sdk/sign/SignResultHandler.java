package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.server.WithholdService;
import com.didi.payment.sign.sdk.server.WithholdServiceImpl;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/** Asks the withhold server for a channel's sign link, and for the sign status once the user is back. */
public class SignResultHandler {
    public interface Listener {
        void onSuccess(SignResult result);

        void onError(int errNo, String msg);
    }

    private final WithholdService service;

    public SignResultHandler(Context context) {
        service = new WithholdServiceImpl(context);
    }

    /** Gets the sign link; errNo 0 is a link, anything else an error with its message. */
    public void launch(int channelId, int bindType, String appId, String callbackParams, String returnUrl,
                       final Listener listener) {
        service.sign(channelId, bindType, appId, returnUrl, callbackParams, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                if (result != null && result.errNo == 0) {
                    listener.onSuccess(result);
                } else {
                    listener.onError(result == null ? -1 : result.errNo, result == null ? "" : result.errMsg);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                listener.onError(-1, "");
            }
        });
    }

    /** The sign status after the user's return: errNo 0 is signed. */
    public void poll(int channelId, RpcService.Callback<SignStatus> callback) {
        service.pollSignStatus(channelId, 1, 0, callback);
    }
}
