package com.didi.hawiinav.common.utils;

/** Switches of the navigation engine's Java side. */
public final class NavSwitch {

    /** Whether a route parser frees its native handle when it is garbage collected. */
    public static volatile boolean releaseOnFinalize = true;

    private NavSwitch() {
    }
}
