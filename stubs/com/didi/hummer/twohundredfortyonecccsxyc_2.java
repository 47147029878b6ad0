package com.didi.hummer;

import com.didi.hummer.adapter.http.IHttpAdapter;
import com.didi.hummer.tools.twohundredfortyonenrgmigl_2;

/**
 * Stand-in for the Hummer script engine's configuration and its builder: namespace, script
 * logger, exception callback and HTTP adapter.
 */
public class twohundredfortyonecccsxyc_2 {
    public final String namespace;
    public final twohundredfortyonenrgmigl_2.twohundredfortyonegpkjjra_2 logger;
    public final com.didi.hummer.core.exception.twohundredfortyonegpkjjra_2 exceptionCallback;
    public final IHttpAdapter httpAdapter;

    private twohundredfortyonecccsxyc_2(twohundredfortyonegpkjjra_2 builder) {
        namespace = builder.namespace;
        logger = builder.logger;
        exceptionCallback = builder.exceptionCallback;
        httpAdapter = builder.httpAdapter;
    }

    /** The builder. */
    public static class twohundredfortyonegpkjjra_2 {
        private String namespace;
        private twohundredfortyonenrgmigl_2.twohundredfortyonegpkjjra_2 logger;
        private com.didi.hummer.core.exception.twohundredfortyonegpkjjra_2 exceptionCallback;
        private IHttpAdapter httpAdapter;

        public twohundredfortyonegpkjjra_2 twohundredfortyonegpkjjra(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public twohundredfortyonegpkjjra_2 twohundredfortyonegpkjjra(twohundredfortyonenrgmigl_2.twohundredfortyonegpkjjra_2 logger) {
            this.logger = logger;
            return this;
        }

        public twohundredfortyonegpkjjra_2 twohundredfortyonegpkjjra(com.didi.hummer.core.exception.twohundredfortyonegpkjjra_2 callback) {
            this.exceptionCallback = callback;
            return this;
        }

        public twohundredfortyonegpkjjra_2 twohundredfortyonegpkjjra(IHttpAdapter adapter) {
            this.httpAdapter = adapter;
            return this;
        }

        public twohundredfortyonecccsxyc_2 twohundredfortyonegpkjjra() {
            return new twohundredfortyonecccsxyc_2(this);
        }
    }
}
