/*
 * Stand-in for the map SDK's base library string helpers (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

public final class HWStringUtils {
    private HWStringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The number s holds, or 0 when it holds none. */
    public static long parseLong(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
