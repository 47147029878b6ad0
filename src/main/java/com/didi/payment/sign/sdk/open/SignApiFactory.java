package com.didi.payment.sign.sdk.open;

import android.content.Context;

import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;
import com.didi.payment.sign.sdk.open.listener.OpenCallback;
import com.didi.payment.sign.sdk.server.WithholdServiceImpl;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/** Gives the sign SDK's API, which asks the withhold server. */
public final class SignApiFactory {
    private static final ISignApi IMPL = new ISignApi() {
        @Override
        public void querySignStatus(Context context, QuerySignStatusParam param, final OpenCallback callback) {
            new WithholdServiceImpl(context).pollSignStatus(param.channelId, 1, 0,
                    new RpcService.Callback<SignStatus>() {
                        @Override
                        public void onSuccess(SignStatus status) {
                            if (status == null) {
                                callback.onSignResult(-1, "", null);
                            } else {
                                callback.onSignResult(status.errNo, status.errMsg, null);
                            }
                        }

                        @Override
                        public void onFailure(IOException exception) {
                            callback.onSignResult(-1, "", null);
                        }
                    });
        }
    };

    private SignApiFactory() {
    }

    public static ISignApi getImpl() {
        return IMPL;
    }
}
