package com.peltelin.driver.app;

import android.app.Application;

import com.didi.sdk.business.api.AppStateService;

/**
 * Runs on every start, before and without the privacy consent: it touches no service that the
 * consent gates, it follows the open activities and records the process start.
 */
public final class AppStarter {

    private static final AppStarter INSTANCE = new AppStarter();

    public static AppStarter getInstance() {
        return INSTANCE;
    }

    public void start(Application application) {
        application.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        application.registerActivityLifecycleCallbacks(AppStateService.getInstance());
        ProcessExitLogger.getInstance().log("onProcessStart", AppLifecycleHelper.getCurrentProcessName());
    }

    /**
     * Makes the application reachable through AppContextProvider for code that runs before any
     * activity, such as the consent check; AppLifecycleHelper calls it as the application is built.
     */
    public static final class ConfigBridge {

        private ConfigBridge() {
        }

        static void attach(Application application) {
            AppContextProvider.init(application);
        }
    }
}
