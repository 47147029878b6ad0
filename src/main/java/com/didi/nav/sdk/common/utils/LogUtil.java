package com.didi.nav.sdk.common.utils;

/**
 * Short-hand log calls of the navigation SDK; they write through {@link NavLog}.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        NavLog.log(tag, msg);
    }

    public static void w(String tag, String msg) {
        NavLog.warn(tag, msg);
    }
}
