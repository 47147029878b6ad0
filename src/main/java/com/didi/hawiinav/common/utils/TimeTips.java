package com.didi.hawiinav.common.utils;

import android.os.Build;
import android.os.SystemClock;

/** The device's clock as network time sees it. */
public final class TimeTips {

    private TimeTips() {
    }

    /** Whether the system has a network (NTP) time fix, so the local clock can be trusted. */
    public static boolean isNtpAvailable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        try {
            SystemClock.currentNetworkTimeClock().millis();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
