package com.didi.sdk.business.api;

import android.app.Application;

/**
 * Where the account's configuration is requested from: base URL and path.
 */
public final class ConfigRequest {

    private final Application app;
    private final String baseUrl;
    private final String path;

    private ConfigRequest(Builder builder) {
        app = builder.app;
        baseUrl = builder.baseUrl;
        path = builder.path;
    }

    public Application getApp() {
        return app;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPath() {
        return path;
    }

    public static final class Builder {
        private Application app;
        private String baseUrl;
        private String path;

        public Builder setApp(Application app) {
            this.app = app;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public ConfigRequest build() {
            return new ConfigRequest(this);
        }
    }
}
