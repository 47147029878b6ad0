package com.didi.hummer.adapter.http;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Stand-in for the Hummer script engine's HTTP adapter, through which the host app does the
 * requests of scripts.
 */
public interface IHttpAdapter {
    <T> void request(String url, String method, int timeout, Map<String, Object> headers,
                     Map<String, Object> params, HttpCallback<T> callback, Type type);

    String onUrlIntercept(String orgUrl);
}
