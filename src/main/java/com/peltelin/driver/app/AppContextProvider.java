package com.peltelin.driver.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for code that has no context of its own. MasterDriverApplication hands
 * itself in through AppLifecycleHelper as soon as it is constructed.
 */
public final class AppContextProvider {

    private static Application application;

    private AppContextProvider() {
    }

    static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
