package com.didi.payment.base.net;

import com.didi.payment.base.util.PayLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each pay request and the status it got. */
public class HttpLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        PayLogger.info("PayBase", "Http", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
