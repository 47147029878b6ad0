package com.didichuxing.diface;

import android.content.Context;

/**
 * Stand-in for the face-check engine's configuration (DiFace SDK): holds what the callers set.
 */
public class DiFaceConfig {
    private final Context context;
    private final boolean debug;
    private final String debugEnv;

    private DiFaceConfig(Builder builder) {
        this.context = builder.context;
        this.debug = builder.debug;
        this.debugEnv = builder.debugEnv;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDebugEnv() {
        return debugEnv;
    }

    public static class Builder {
        private Context context;
        private boolean debug;
        private String debugEnv;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setDebugEnv(String debugEnv) {
            this.debugEnv = debugEnv;
            return this;
        }

        public DiFaceConfig build() {
            return new DiFaceConfig(this);
        }
    }
}
