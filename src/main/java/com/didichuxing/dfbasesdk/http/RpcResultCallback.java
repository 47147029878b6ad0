package com.didichuxing.dfbasesdk.http;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Splits a gateway answer: errno 0 gives onSuccess with the data, any other errno or a
 * network failure gives onFailed.
 */
public abstract class RpcResultCallback<T extends NewBaseResult<D>, D> implements RpcService.Callback<T> {

    @Override
    public void onSuccess(T value) {
        if (value == null) {
            onFailed(-1, "empty response");
        } else if (value.errno == 0) {
            onSuccess(value.data, value.errno, value.errmsg);
        } else {
            onFailed(value.errno, value.errmsg);
        }
    }

    @Override
    public void onFailure(IOException exception) {
        onFailed(-1, exception.getMessage());
    }

    protected abstract void onSuccess(D data, int errno, String message);

    protected abstract void onFailed(int errno, String errmsg);
}
