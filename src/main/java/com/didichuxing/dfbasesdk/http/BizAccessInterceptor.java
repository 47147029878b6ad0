package com.didichuxing.dfbasesdk.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor named by the security services' @Interception; RpcClient creates it for each call.
 * The requests already carry their business parameters, so it hands each one on as it is.
 */
public class BizAccessInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
