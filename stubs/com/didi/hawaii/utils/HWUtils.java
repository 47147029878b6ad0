/*
 * Stand-in for the map SDK's base library helpers (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

import java.math.BigInteger;

public final class HWUtils {
    private HWUtils() {
    }

    /** The long value of an unsigned 64-bit id, or def when it is null. */
    public static long convertBigInteger(BigInteger value, long def) {
        return value == null ? def : value.longValue();
    }
}
