package com.didi.mait.sdk;

import android.content.Context;

import com.didi.mait.sdk.appinstance.crash.CrashStatus;
import com.didi.mait.sdk.appinstance.upgrade.UpgradeProcessor;
import com.didi.mait.sdk.installer.InstallCallback;
import com.didi.mait.sdk.track.EventDispatcher;

/**
 * The module-bundle SDK's entry: the application it runs in, and the user agent its trackers
 * send.
 */
public final class Mait {

    /** The user agent the trackers send; the platform's HTTP agent once init has run. */
    public static String userAgent;

    private static Context context;

    private Mait() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        userAgent = System.getProperty("http.agent");
    }

    public static Context getContext() {
        return context;
    }

    /**
     * What the host sets for an app instance beside its id and version: the bundle environment
     * (1 by default), install mode, host type, the install callback, crash checker, force-upgrade
     * handler and the listener of the SDK's events.
     */
    public static final class ExtConfig {
        private int env = 1;
        private int installMode;
        private int hostType = 1;
        private boolean mandatory;
        private InstallCallback installCallback;
        private CrashStatus crashChecker;
        private UpgradeProcessor preloadListener;
        private EventDispatcher.EventListener eventListener;

        public int getEnv() {
            return env;
        }

        public int getInstallMode() {
            return installMode;
        }

        public int getHostType() {
            return hostType;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public InstallCallback getInstallCallback() {
            return installCallback;
        }

        public CrashStatus getCrashChecker() {
            return crashChecker;
        }

        public UpgradeProcessor getPreloadListener() {
            return preloadListener;
        }

        public EventDispatcher.EventListener getEventListener() {
            return eventListener;
        }

        public static final class Builder {
            private final ExtConfig config = new ExtConfig();

            public Builder setEnv(int env) {
                config.env = env;
                return this;
            }

            public ExtConfig build() {
                return config;
            }
        }
    }
}
