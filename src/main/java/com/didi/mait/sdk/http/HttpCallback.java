package com.didi.mait.sdk.http;

/** The answer of an HTTP request. */
public interface HttpCallback<T> {
    void onSucceed(T result);

    void onFailed(Exception e);
}
