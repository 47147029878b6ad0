/*
 * Stand-in for the map SDK's base library object helpers (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

import java.util.Objects;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
