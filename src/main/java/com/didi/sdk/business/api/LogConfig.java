package com.didi.sdk.business.api;

import android.content.Context;

/**
 * What the logger is started with: where logs go and who they belong to.
 */
public final class LogConfig {

    /**
     * Builds the text saved with a crash from what the logger recorded.
     */
    public interface CrashMessageProvider {
        String getCrashMessage(String crashInfo);
    }

    private final Context context;
    private final String appKey;
    private final String serverUrl;
    private final String driverId;
    private final String pid;
    private final CrashMessageProvider crashMessageProvider;

    private LogConfig(Builder builder) {
        context = builder.context;
        appKey = builder.appKey;
        serverUrl = builder.serverUrl;
        driverId = builder.driverId;
        pid = builder.pid;
        crashMessageProvider = builder.crashMessageProvider;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getPid() {
        return pid;
    }

    public CrashMessageProvider getCrashMessageProvider() {
        return crashMessageProvider;
    }

    public static final class Builder {
        private Context context;
        private String appKey;
        private String serverUrl;
        private String driverId;
        private String pid;
        private CrashMessageProvider crashMessageProvider;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder driverId(String driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder crashMessageProvider(CrashMessageProvider crashMessageProvider) {
            this.crashMessageProvider = crashMessageProvider;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
