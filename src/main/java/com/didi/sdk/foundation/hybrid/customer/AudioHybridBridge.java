/*
 * Holds back a local voice result while an outside audio recording is active, then delivers it
 * later. The recording state is read once at construction and then kept up to date by a listener
 * registered with HybridSpiDepsApi. If a result arrives while recording, it is stored, the
 * recorder is paused and deferredPending is set; the next onResume resumes the recorder. The
 * stored result goes to the parent's onVoiceLocalFinish when the listener sees a stop or a resume.
 * The listener is unregistered on the activity's ON_DESTROY or in onDestroy, whichever runs.
 */
package com.didi.sdk.foundation.hybrid.customer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener;
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONObject;

public final class AudioHybridBridge extends KefuHybridBridge {
    /**
     * Tracks the outside recorder's state in audioRecording and delivers a pending result once
     * recording ends.
     */
    private final AudioRecordStateListener
            audioRecordListener = new AudioRecordStateListener() {
        @Override
        public void onAudioRecordStart() {
            audioRecording = true;
        }

        @Override
        public void onAudioRecordPause() {
            // A pause counts as recording, so audioRecording stays true and no pending result is
            // delivered.
            onAudioRecordStart();
        }

        @Override
        public void onAudioRecordResume() {
            // A resume runs the stop path, so audioRecording becomes false and any pending result
            // is delivered.
            onAudioRecordStop();
        }

        @Override
        public void onAudioRecordStop() {
            audioRecording = false;
            // The pending callback is cleared before it runs, so a later stop does not deliver the
            // same data again.
            if (pendingCallback != null) {
                Runnable callback = pendingCallback;
                pendingCallback = null;
                callback.run();
            }
        }
    };

    private boolean audioRecording;
    /**
     * Set only when a result was deferred; onResume clears it and resumes the recorder once.
     */
    private boolean deferredPending;
    private Runnable pendingCallback;

    private Lifecycle lifecycle;

    interface LifecycleListener extends LifecycleEventObserver {
    }
    private LifecycleListener lifecycleListener;

    public AudioHybridBridge(JsCallback callback, FragmentActivity activity) {
        super(callback, activity);
        // The current state is read first, so a recording already running when the bridge is built
        // still defers results.
        audioRecording = HybridSpiDepsApi.isAudioRecording();
        HybridSpiDepsApi.addAudioRecordListener(audioRecordListener);
        this.lifecycle = activity.getLifecycle();
        // The observer removes itself and the audio listener on ON_DESTROY, which covers an
        // activity destroyed without onDestroy being called here.
        this.lifecycle.addObserver(lifecycleListener = new LifecycleListener() {
            @Override
            public void onStateChanged(
                    LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    HybridSpiDepsApi.removeAudioRecordListener(audioRecordListener);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        HybridSpiDepsApi.removeAudioRecordListener(audioRecordListener);
        lifecycle.removeObserver(lifecycleListener);
        lifecycle = null;
        lifecycleListener = null;
        super.onDestroy();
    }

    @Override
    public void onVoiceLocalFinish(JSONObject params) {
        // While recording, a second result before delivery replaces the stored one, so only the
        // latest result is delivered.
        if (audioRecording) {
            deferredPending = true;
            pendingCallback = new PendingCallback(params);
            HybridSpiDepsApi.pauseAudioRecord();
        } else {
            super.onVoiceLocalFinish(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (deferredPending) {
            deferredPending = false;
            HybridSpiDepsApi.resumeAudioRecord();
        }
    }

    // Runs once the external audio recording has stopped.
    private class PendingCallback implements Runnable {
        JSONObject data;

        PendingCallback(JSONObject params) {
            data = params;
        }

        /**
         * Calls the parent's method rather than this class's override, so the result is not
         * deferred again even if audioRecording is still true.
         */
        @Override
        public void run() {
            // The deferred result is delivered through the local-finish path.
            AudioHybridBridge.super.onVoiceLocalFinish(data);
        }
    }
}
