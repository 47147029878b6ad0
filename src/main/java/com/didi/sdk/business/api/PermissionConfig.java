package com.didi.sdk.business.api;

import android.app.Application;

/**
 * How the permission flow runs for this app: its style and what to do once granted.
 */
public final class PermissionConfig {

    public interface Callback {
        void onGranted();
    }

    private final Application app;
    private final int type;
    private final Callback callback;

    private PermissionConfig(Builder builder) {
        app = builder.app;
        type = builder.type;
        callback = builder.callback;
    }

    public Application getApp() {
        return app;
    }

    public int getType() {
        return type;
    }

    public Callback getCallback() {
        return callback;
    }

    public static final class Builder {
        private Application app;
        private int type;
        private Callback callback;

        public Builder setApp(Application app) {
            this.app = app;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public PermissionConfig build() {
            return new PermissionConfig(this);
        }
    }
}
