package com.didi.safety.onesdk.controller;

/** Recording limits. */
public final class RecordConstants {
    /** Frames closer than this to the last detected one (ms) are not detected. */
    public static final long MIN_FRAME_INTERVAL = 100;

    private RecordConstants() {
    }
}
