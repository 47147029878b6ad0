/* Stand-in for the in-house map SDK's request helpers (com.didi.map.common.utils): the session id and running sequence number route requests carry. */
package com.didi.map.common.utils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class MapCommonUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");
    private static final AtomicLong SEQ = new AtomicLong();

    private MapCommonUtils() {
    }

    /** Whether route requests are tagged with the session and a sequence number. */
    public static boolean isEnabled() {
        return true;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** The next sequence number, from 1. */
    public static String getSeq() {
        return String.valueOf(SEQ.incrementAndGet());
    }
}
