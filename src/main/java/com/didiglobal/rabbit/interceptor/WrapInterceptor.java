package com.didiglobal.rabbit.interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps an interceptor of a Rabbit client: a RuntimeException it throws fails that call with an
 * IOException instead of killing the dispatcher's thread.
 */
public class WrapInterceptor implements Interceptor {

    private final Interceptor delegate;

    private WrapInterceptor(Interceptor delegate) {
        this.delegate = delegate;
    }

    public static List<Interceptor> wrap(List<Interceptor> interceptors) {
        List<Interceptor> wrapped = new ArrayList<>(interceptors.size());
        for (Interceptor interceptor : interceptors) {
            wrapped.add(interceptor instanceof WrapInterceptor ? interceptor : new WrapInterceptor(interceptor));
        }
        return wrapped;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return delegate.intercept(chain);
        } catch (RuntimeException e) {
            throw new IOException(delegate.getClass().getName() + " failed", e);
        }
    }
}
