package com.didi.mait.sdk.http;

/** A server answer that wraps its payload in "data". */
public class HttpResult<T> {
    public int code;
    public T data;
}
