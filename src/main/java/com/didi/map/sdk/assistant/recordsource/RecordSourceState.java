package com.didi.map.sdk.assistant.recordsource;

/** Whether a recorder outside the assistant holds the microphone. */
public final class RecordSourceState {
    public static final String DEFAULT_REASON = "map_release";
    private RecordSourceState() {
    }

    public static boolean isOuterRecording() {
        // No other recorder shares the microphone on this host.
        return false;
    }
}
