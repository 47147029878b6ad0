package com.didi.sdk.audiorecorder.service;

/**
 * A recorder of audio files, and the listeners it reports to.
 */
public interface AudioRecorder extends RecordService {

    /** Recording started, resumed, paused or stopped. */
    interface RecordListener {
        void onStart();

        void onResume();

        void onPause();

        void onStop();
    }

    interface OnErrorListener {
        void onError(int errCode);
    }

    /** Seconds recorded so far. */
    interface DurationChangedListener {
        void onTimeTick(int duration);
    }
}
