package com.didi.sdk.tools.utils;

/**
 * The device clock, in seconds or through {@link Clock} in milliseconds, and time formatting.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static long currentTimeSeconds() {
        return Clock.currentTimeMillis() / 1000L;
    }

    public static final class Clock {

        private Clock() {
        }

        public static long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        public static String format(long timeMillis, String pattern) {
            return DateUtil.format(timeMillis, pattern);
        }
    }
}
