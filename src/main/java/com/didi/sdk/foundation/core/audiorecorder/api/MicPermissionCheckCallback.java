package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * Listener of the in-trip recorder.
 */
public interface MicPermissionCheckCallback {
    void onMicPermissionGranted();

    void onMicPermissionDenied();
}
