package com.didiglobal.carrot.dns;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Application interceptor: when a request to a host fails on the network, the host's cached lookup is dropped. */
public class DnsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            DnsManager.evict(chain.request().url().host());
            throw e;
        }
    }
}
