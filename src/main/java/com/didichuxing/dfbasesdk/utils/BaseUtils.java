package com.didichuxing.dfbasesdk.utils;

/** Sets up what the identity SDKs share before their first use: the background worker. */
public final class BaseUtils {

    private BaseUtils() {
    }

    public static void init() {
        ExecutorHelper.getInstance();
    }
}
