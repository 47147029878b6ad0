package com.didi.nav.sdk.driver.utils;

/**
 * Checks on the numbers of map positions.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** A value no position can take: NaN or infinite. */
    public static boolean isInvalid(double value) {
        return Double.isNaN(value) || Double.isInfinite(value);
    }
}
