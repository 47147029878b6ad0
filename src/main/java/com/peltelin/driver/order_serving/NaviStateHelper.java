package com.peltelin.driver.order_serving;

/**
 * Whether the trip map is navigating the current route, as the serving screen hears it from the
 * map.
 */
public final class NaviStateHelper {

    private static volatile boolean naving;

    private NaviStateHelper() {
    }

    public static void onNaviStart() {
        naving = true;
    }

    public static void onNaviStop() {
        naving = false;
    }
}
