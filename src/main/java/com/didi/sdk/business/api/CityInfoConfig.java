package com.didi.sdk.business.api;

import android.app.Application;

import com.didi.sdk.foundation.protobuf.SourceType;

/**
 * How the city of the driver's position is kept up to date: where the reverse-geocoding request
 * goes, how often and how many times it is retried, and the driver state it depends on.
 */
public final class CityInfoConfig {

    /** The driver state the city updates depend on. */
    public abstract static class StateProvider {

        public abstract CityUpdateProvider getCityUpdateProvider();

        public abstract boolean isOnline();

        public abstract boolean isServing();

        /** Where and how often the city is asked for. */
        public abstract static class CityUpdateProvider {

            public abstract long getUpdateInterval();

            public abstract String getHost();

            public abstract int getMaxRetryCount();

            public abstract boolean isTestMode();

            public abstract String getRequestPath();
        }
    }

    private final Application application;
    private final SourceType sourceType;
    private final String tag;
    private final boolean enabled;
    private final String key;
    private final StateProvider stateProvider;

    private CityInfoConfig(Builder builder) {
        application = builder.application;
        sourceType = builder.sourceType;
        tag = builder.tag;
        enabled = builder.enabled;
        key = builder.key;
        stateProvider = builder.stateProvider;
    }

    public Application getApplication() {
        return application;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getKey() {
        return key;
    }

    public StateProvider getStateProvider() {
        return stateProvider;
    }

    public static final class Builder {
        private Application application;
        private SourceType sourceType;
        private String tag;
        private boolean enabled;
        private String key;
        private StateProvider stateProvider;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setSourceType(SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setStateProvider(StateProvider stateProvider) {
            this.stateProvider = stateProvider;
            return this;
        }

        public CityInfoConfig build() {
            return new CityInfoConfig(this);
        }
    }
}
