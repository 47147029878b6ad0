package com.didi.sdk.business.core.broadorder.api;

import android.app.Application;

/**
 * What the broadcast-order flow is started with: the application, and its settings.
 */
public final class BroadOrderConfig {

    private final Application app;

    private BroadOrderConfig(Builder builder) {
        app = builder.app;
    }

    public Application getApp() {
        return app;
    }

    /** The flow's switches. */
    public static final class Settings {
        /** Whether an expired cached order is reported to the driver instead of shown again. */
        public static boolean isPromptEnabled;

        private Settings() {
        }
    }

    public static final class Builder {
        private Application app;

        public Builder setApp(Application app) {
            this.app = app;
            return this;
        }

        public BroadOrderConfig build() {
            return new BroadOrderConfig(this);
        }
    }
}
