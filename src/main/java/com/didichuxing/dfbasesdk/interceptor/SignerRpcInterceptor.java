package com.didichuxing.dfbasesdk.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor named by the security services' @Interception beside BizAccessInterceptor; RpcClient
 * creates it for each call. The signing key of the gateway is not in this tree, so each request is
 * handed on as it is.
 */
public class SignerRpcInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
