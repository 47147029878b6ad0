package com.didi.sdk.foundation.net;

/**
 * A {@link NetRequestCallback} that ignores both results unless overridden.
 */
public abstract class NetRequestCallbackAdapter<T> implements NetRequestCallback<T> {

    @Override
    public void onReceiveResponse(String tag, T response) {
    }

    @Override
    public void onReceiveError(String tag, BaseNetResponse error) {
    }
}
