/*
 * Stand-in for the map SDK's navigation mode names (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

public final class NavModeUtils {
    private NavModeUtils() {
    }

    /** A readable name of a main/side road zoom level, for the log. */
    public static String name(int mode) {
        return "mode" + mode;
    }
}
