package com.didi.sdk.business.api;

import android.content.Context;

import java.util.Map;

/**
 * How the toggle service reaches its server: the context, base URL, namespace and the common
 * parameters sent with each request (read again on each request).
 */
public final class AbTestConfig {

    /** Supplies the common request parameters. */
    public interface CommonParams {
        Map<String, Object> get();
    }

    private final Context context;
    private final String baseUrl;
    private final String appName;
    private final CommonParams commonParams;
    private final String environment;
    private final String appVersion;
    private final String userId;
    private final String userToken;

    private AbTestConfig(Builder builder) {
        context = builder.context;
        baseUrl = builder.baseUrl;
        appName = builder.appName;
        commonParams = builder.commonParams;
        environment = builder.environment;
        appVersion = builder.appVersion;
        userId = builder.userId;
        userToken = builder.userToken;
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppName() {
        return appName;
    }

    public CommonParams getCommonParams() {
        return commonParams;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public static final class Builder {
        private Context context;
        private String baseUrl;
        private String appName;
        private CommonParams commonParams;
        private String environment;
        private String appVersion;
        private String userId;
        private String userToken;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public Builder environment(String environment) {
            this.environment = environment;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder user(String userId, String userToken) {
            this.userId = userId;
            this.userToken = userToken;
            return this;
        }

        public AbTestConfig build() {
            return new AbTestConfig(this);
        }
    }
}
