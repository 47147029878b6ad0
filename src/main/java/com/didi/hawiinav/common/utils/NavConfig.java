package com.didi.hawiinav.common.utils;

/**
 * Process-wide switches of the navigation engine.
 */
public final class NavConfig {

    /** When set, a route's map handle is not released as the route is collected. */
    public static volatile boolean skipFinalizeRelease = false;

    private NavConfig() {
    }
}
