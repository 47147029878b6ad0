/*
 * Stand-in for the Prism UI-event analytics SDK, which no registry serves. It keeps what the app
 * sets; with no analytics server here, nothing is sent.
 */
package com.xiaojuchefu.prism.tool;

import android.app.Application;

public final class Prism {

    private static String packageName;
    private static String omegaHost;
    private static Application application;

    private Prism() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void setOmegaHost(String host) {
        omegaHost = host;
    }

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
