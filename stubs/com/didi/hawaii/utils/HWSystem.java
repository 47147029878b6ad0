/*
 * Stand-in for the map SDK's base library clock and ids (com.didi.hawaii.utils.HWSystem).
 */
package com.didi.hawaii.utils;

import java.util.UUID;

public final class HWSystem {

    private static final String OMEGA_ID = UUID.randomUUID().toString();

    private HWSystem() {
    }

    /** Wall-clock time in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** This install's analytics id, one per process. */
    public static String getOmegaId() {
        return OMEGA_ID;
    }
}
