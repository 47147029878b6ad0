/* Stand-in for the in-house map SDK's request stamps (com.didi.map.common.utils): each request's time and one-off nonce. */
package com.didi.map.common.utils;

import java.util.UUID;

public final class RequestStampUtils {

    private RequestStampUtils() {
    }

    /** Seconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000L;
    }

    public static String getNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
