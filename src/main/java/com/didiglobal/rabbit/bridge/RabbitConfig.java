package com.didiglobal.rabbit.bridge;

import java.util.Collections;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;

/** What Rabbit builds its clients with: the options, the interceptors and the Dns. */
public class RabbitConfig {

    public static final RabbitConfig DEFAULT = new RabbitConfig(new RabbitSettings(false),
            new Interceptors(Collections.<Interceptor>emptyList(), Collections.<Interceptor>emptyList()),
            null, Dns.SYSTEM);

    private final RabbitSettings options;
    private final Interceptors interceptors;
    private final Interceptor customInterceptor;
    private final Dns dns;

    protected RabbitConfig(RabbitSettings options, Interceptors interceptors, Interceptor customInterceptor, Dns dns) {
        this.options = options;
        this.interceptors = interceptors;
        this.customInterceptor = customInterceptor;
        this.dns = dns;
    }

    public RabbitSettings getOptions() {
        return options;
    }

    public Interceptors getInterceptors() {
        return interceptors;
    }

    /** Runs last in the application chain; may be null. */
    public Interceptor getCustomInterceptor() {
        return customInterceptor;
    }

    public Dns getDns() {
        return dns;
    }

    public static class Interceptors {
        private final List<Interceptor> appInterceptors;
        private final List<Interceptor> networkInterceptors;

        public Interceptors(List<Interceptor> appInterceptors, List<Interceptor> networkInterceptors) {
            this.appInterceptors = appInterceptors;
            this.networkInterceptors = networkInterceptors;
        }

        public List<Interceptor> getAppInterceptors() {
            return appInterceptors;
        }

        public List<Interceptor> getNetworkInterceptors() {
            return networkInterceptors;
        }
    }
}
