/*
 * Settings made through the nested Builder: a debug flag that AlphaLog checks and a context that
 * AlphaFace.init reads.
 */
package com.didichuxing.sdk.alphaface;

import android.content.Context;

public class SdkConfig {

    private boolean debug;
    private Context context;

    private SdkConfig() {
    }

    public boolean isDebug() {
        return debug;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {

        private SdkConfig config;

        public Builder() {
            config = new SdkConfig();
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }
        public Builder setContext(Context context) {
            // Keeps the application context, not the one passed in; a null argument throws
            // NullPointerException here.
            config.context = context.getApplicationContext();
            return this;
        }

        public SdkConfig build() {
            // Returns the same instance on each call, so setters called after build still change a
            // config already handed out.
            return config;
        }
    }
}
