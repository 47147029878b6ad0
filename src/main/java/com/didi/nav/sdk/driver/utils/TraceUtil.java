package com.didi.nav.sdk.driver.utils;

import com.didi.nav.sdk.common.utils.NavLog;

/**
 * Records failures of the driver-side network calls.
 */
public final class TraceUtil {

    private TraceUtil() {
    }

    public static void traceFailure(String name, int code) {
        NavLog.warn("TraceUtil", "failure " + name + ", code:" + code);
    }
}
