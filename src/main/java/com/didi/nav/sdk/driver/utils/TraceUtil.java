package com.didi.nav.sdk.driver.utils;

import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.trace.TraceParams;

/**
 * Records failures of the driver-side network calls.
 */
public final class TraceUtil {

    private TraceUtil() {
    }

    public static void traceFailure(String name, int code) {
        TraceParams params = TraceParams.getInstance();
        NavLog.warn("TraceUtil", "failure " + name + ", code:" + code
                + ", source:" + params.getSource() + ", orderType:" + params.getOrderType());
    }
}
