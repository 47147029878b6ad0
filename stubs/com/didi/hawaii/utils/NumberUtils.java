/*
 * Stand-in for the map SDK's base library number parsing (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    /** The int s holds, or def when it holds none. */
    public static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
