/*
 * Stand-in for the in-house map SDK's URL-transforming interceptor (it re-encodes map request
 * URLs for the map gateway). No gateway is reached here, so requests pass through unchanged.
 */
package com.didi.map.nettransformation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class UrlRpcInterceptorV2 implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
