package com.didi.payment.base.net;

import java.util.Map;

import okhttp3.Interceptor;

/** How the {@link HttpEngine} sends its requests; timeouts in milliseconds. */
public class RequestConfig {
    /** The host's own interceptor, or null. */
    public Interceptor interceptor;
    /** Headers sent with every request. */
    public Map<String, String> commonHeaders;
    public long connectTimeout = 15000L;
    public long readTimeout = 15000L;
    public long writeTimeout = 15000L;
}
