/*
 * Stand-in for the map SDK's navigation logger (com.didi.hawaii.utils): lines go to HWLog.
 */
package com.didi.hawaii.utils;

import com.didi.hawaii.log.HWLog;

public final class NavLogger {
    private NavLogger() {
    }

    public static void log(String msg) {
        HWLog.log("nav", msg);
    }
}
