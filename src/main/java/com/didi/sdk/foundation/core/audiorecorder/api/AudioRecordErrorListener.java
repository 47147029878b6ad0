package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * Listener of the in-trip recorder.
 */
public interface AudioRecordErrorListener {
    void onAudioRecordError(int errCode);
}
