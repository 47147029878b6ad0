package com.didi.sdk.audiorecorder.service.inprocess;

import com.didi.sdk.audiorecorder.helper.recorder.Recorder;
import com.didi.sdk.audiorecorder.service.AudioRecorder;
import com.didi.sdk.audiorecorder.utils.AppLog;

/**
 * Stands between the recorder and the service's client: keeps the recording's state (1 start,
 * 2 pause, 3 resume, 4 stop) and the source that asked for it, and passes the recorder's events on
 * to the client's lifecycle and int (seconds recorded) listeners. When recording stops the service
 * is told it is ready; release lets the client's listeners go, after a last onFinish.
 */
final class RecordFeeder implements AudioRecorder.RecordListener, AudioRecorder.DurationChangedListener {

    private final Recorder.ReadyListener readyListener;
    private volatile Recorder.RecordingLifecycle lifecycle;
    private volatile Recorder.IntListener intListener;
    private volatile String source;
    private volatile int state;

    RecordFeeder(Recorder.ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    void setSource(String source) {
        this.source = source;
    }

    void setState(int state) {
        this.state = state;
        AppLog.log("RecordFeeder(" + source + ") -> state " + state);
    }

    boolean isActive() {
        int s = state;
        return s == 1 || s == 3;
    }

    void setLifecycle(Recorder.RecordingLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    void setIntListener(Recorder.IntListener listener) {
        this.intListener = listener;
    }

    void release() {
        Recorder.RecordingLifecycle l = lifecycle;
        lifecycle = null;
        intListener = null;
        if (l != null) {
            l.onFinish();
        }
    }

    @Override
    public void onStart() {
        setState(1);
        Recorder.RecordingLifecycle l = lifecycle;
        if (l != null) {
            l.onStart();
        }
    }

    @Override
    public void onResume() {
        setState(3);
        Recorder.RecordingLifecycle l = lifecycle;
        if (l != null) {
            l.onStart();
        }
    }

    @Override
    public void onPause() {
        setState(2);
        Recorder.RecordingLifecycle l = lifecycle;
        if (l != null) {
            l.onPause();
        }
    }

    @Override
    public void onStop() {
        setState(4);
        Recorder.RecordingLifecycle l = lifecycle;
        if (l != null) {
            l.onStop();
        }
        readyListener.onReady();
    }

    @Override
    public void onTimeTick(int duration) {
        Recorder.IntListener l = intListener;
        if (l != null) {
            l.onValue(duration);
        }
    }
}
