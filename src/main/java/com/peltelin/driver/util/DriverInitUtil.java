package com.peltelin.driver.util;

/**
 * The app's own utilities' start-up step, run once the main process is set up.
 */
public final class DriverInitUtil {

    private DriverInitUtil() {
    }

    public static void init() {
        DriverUtil.recordLaunch();
    }
}
