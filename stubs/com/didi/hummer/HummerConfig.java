package com.didi.hummer;

import com.didi.hummer.adapter.http.IHttpAdapter;
import com.didi.hummer.core.exception.ExceptionCallback;
import com.didi.hummer.tools.JSLogger;

/**
 * Stand-in for the Hummer script engine's configuration and its builder: namespace, script
 * logger, exception callback and HTTP adapter.
 */
public class HummerConfig {
    public final String namespace;
    public final JSLogger.Logger logger;
    public final ExceptionCallback exceptionCallback;
    public final IHttpAdapter httpAdapter;

    private HummerConfig(Builder builder) {
        namespace = builder.namespace;
        logger = builder.logger;
        exceptionCallback = builder.exceptionCallback;
        httpAdapter = builder.httpAdapter;
    }

    /** The builder. */
    public static class Builder {
        private String namespace;
        private JSLogger.Logger logger;
        private ExceptionCallback exceptionCallback;
        private IHttpAdapter httpAdapter;

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setJSLogger(JSLogger.Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setExceptionCallback(ExceptionCallback callback) {
            this.exceptionCallback = callback;
            return this;
        }

        public Builder setHttpAdapter(IHttpAdapter adapter) {
            this.httpAdapter = adapter;
            return this;
        }

        public HummerConfig builder() {
            return new HummerConfig(this);
        }
    }
}
