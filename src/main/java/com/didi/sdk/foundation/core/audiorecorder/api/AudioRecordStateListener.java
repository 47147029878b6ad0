package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * Listener of the in-trip recorder.
 */
public interface AudioRecordStateListener {
    void onAudioRecordStart();

    void onAudioRecordResume();

    void onAudioRecordPause();

    void onAudioRecordStop();
}
