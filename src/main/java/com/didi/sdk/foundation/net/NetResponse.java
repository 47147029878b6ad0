package com.didi.sdk.foundation.net;

/**
 * A reply that carries its payload under "data".
 */
public class NetResponse<T> extends BaseNetResponse {

    public T data;

    public T getData() {
        return data;
    }
}
