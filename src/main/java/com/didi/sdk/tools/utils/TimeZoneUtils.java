package com.didi.sdk.tools.utils;

import java.util.TimeZone;

/**
 * The device's time zone.
 */
public final class TimeZoneUtils {

    private TimeZoneUtils() {
    }

    /** The offset from UTC now, daylight saving included, in minutes (e.g. "480"). */
    public static String getTimezoneOffsetString() {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
    }
}
