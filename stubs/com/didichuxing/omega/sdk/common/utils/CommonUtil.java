/* Stand-in for the Omega analytics SDK: the stack trace of a throwable as text. */
package com.didichuxing.omega.sdk.common.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static String getTraceInfo(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
