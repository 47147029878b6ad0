package com.didi.sdk.business.api;

/**
 * The build's environment as the business modules see it: debug logging is on only in a
 * debuggable build.
 */
public final class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public boolean isLogDisabled() {
        return !AppInfoService.getInstance().isDebug();
    }
}
