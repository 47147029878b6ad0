package com.didi.hummer.adapter.http;

/**
 * Stand-in for the Hummer script engine's HTTP answer callback.
 */
public interface HttpCallback<T> {
    void onResult(T response);
}
