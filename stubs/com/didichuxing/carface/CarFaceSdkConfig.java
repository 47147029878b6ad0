package com.didichuxing.carface;

import android.content.Context;

/**
 * Stand-in for the car-face check engine's configuration (CarFace SDK).
 */
public class CarFaceSdkConfig {
    final Context context;
    final boolean debug;
    final String debugEnv;
    final String host;

    private CarFaceSdkConfig(CarFaceSdkConfigBuilder b) {
        context = b.context;
        debug = b.debug;
        debugEnv = b.debugEnv;
        host = b.host;
    }

    public static class CarFaceSdkConfigBuilder {
        private Context context;
        private boolean debug;
        private String debugEnv;
        private String host;

        public CarFaceSdkConfigBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public CarFaceSdkConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CarFaceSdkConfigBuilder setDebugEnv(String debugEnv) {
            this.debugEnv = debugEnv;
            return this;
        }

        public CarFaceSdkConfigBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public CarFaceSdkConfig build() {
            return new CarFaceSdkConfig(this);
        }
    }
}
