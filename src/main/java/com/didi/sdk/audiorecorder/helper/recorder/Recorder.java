/*
 * The recorder contract (pause, reset, stop, release, recording state) together with the listener
 * interfaces it and its callers pass around. Status, log, int and PCM-feeder listeners are
 * registered through Registry. Level and lifecycle listeners are set on the recorder itself.
 */
package com.didi.sdk.audiorecorder.helper.recorder;

import com.didi.sdk.audiorecorder.model.RecordResult;

public interface Recorder {

    interface Registry {
        void registerStatus(StatusListener listener);
        void registerLog(LogSink sink);
        void registerInt(IntListener listener);
        void registerFeeder(AudioPipeline.Pcm16kFeeder feeder);
    }

    /**
     * Extends RecordingLifecycle, so a single PCM listener also receives the start, pause, stop
     * and finish callbacks.
     */
    interface PcmListener extends RecordingLifecycle {
        /**
         * The offset and length select the part of the buffer that holds the data.
         */
        void onPcm(byte[] buffer, int offset, int length);
    }

    void setEnabledListener(EnabledListener listener);

    interface EnabledListener {
        void onEnabled(boolean audioEnabled);
    }

    interface ResultListener {
        void onText(String text);
        void onResult(RecordResult result);
    }

    interface StatusListener {
        void onStatus(String status);
        void onFileSliced(String path);
    }

    interface LevelListener {
        void onLevel(int level);
    }

    interface IntListener {
        void onValue(int value);
    }

    interface ReadyListener {
        void onReady();
    }

    interface LogSink {
        void log(String line);
    }

    interface RecordingLifecycle {
        void onStart();
        void onPause();
        void onStop();
        void onFinish();
    }

    void setLevelListener(LevelListener listener);
    void setLifecycle(RecordingLifecycle listener);
    void pause();
    void reset();
    boolean isRecording();
    void stop();
    void release();
}
