package com.didiglobal.rabbit.interceptor;

import com.didiglobal.rabbit.util.RLog;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Last of the application chain before OkHttp's own: what follows is the network part of the call
 * (retries, cache, connection, then the network interceptors). Logs how long that part took.
 */
public class DivideInterceptor implements Interceptor {

    private final OkHttpClient client;
    private final List<Interceptor> netInterceptors;

    public DivideInterceptor(OkHttpClient client, List<Interceptor> netInterceptors) {
        this.client = client;
        this.netInterceptors = netInterceptors;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        RLog.i("Rabbit", request.method() + " " + request.url() + " -> " + response.code() + " in "
                + (System.nanoTime() - start) / 1000000 + " ms (" + netInterceptors.size() + " host network interceptors, client "
                + Integer.toHexString(System.identityHashCode(client)) + ")");
        return response;
    }
}
