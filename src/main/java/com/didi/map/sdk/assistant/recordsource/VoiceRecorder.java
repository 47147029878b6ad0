package com.didi.map.sdk.assistant.recordsource;

import android.content.Context;

import java.util.Map;

/**
 * The assistant's recorder: idle until started, then recording or paused until cancelled,
 * stopped or released. The audio itself comes from the speech SDK's microphone.
 */
public class VoiceRecorder {

    /** Receives the recorded audio. */
    public interface Callback {
        void onRecordData(byte[] data, int length);
    }

    private enum RecState { IDLE, RECORDING, PAUSED }

    private RecState state = RecState.IDLE;
    private Callback callback;

    public void init(Context context) {
        state = RecState.IDLE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start(Map extras) {
        state = RecState.RECORDING;
    }

    public void pause() {
        if (state == RecState.RECORDING) {
            state = RecState.PAUSED;
        }
    }

    public void resume() {
        if (state == RecState.PAUSED) {
            state = RecState.RECORDING;
        }
    }

    public void stop() {
        state = RecState.IDLE;
    }

    public void cancel() {
        state = RecState.IDLE;
    }

    public void release() {
        state = RecState.IDLE;
        callback = null;
    }

    public boolean isIdle() {
        return state == RecState.IDLE;
    }
}
