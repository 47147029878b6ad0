package com.peltelin.driver.app;

/**
 * The roles the app's service proxies take towards the app itself.
 */
public final class AppServices {

    private AppServices() {
    }

    /** What answers for the driver's sign-in in the app. */
    public interface LoginProvider {
    }
}
