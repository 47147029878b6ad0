package com.didi.trackupload.sdk;

/**
 * Build switches of the track upload SDK.
 */
public final class TrackConfig {

    /** Debug builds print the SDK's log to logcat and to the printer a test page sets. */
    public static final boolean DEBUG = false;

    private TrackConfig() {
    }
}
