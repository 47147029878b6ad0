package com.didi.sdk.audiorecorder.detection.detector;

import android.content.Context;

import com.didi.sdk.audiorecorder.detection.engine.AceEngine;
import com.didi.sdk.audiorecorder.helper.recorder.RecorderController;
import com.didi.sdk.audiorecorder.uploader.Uploader;

/**
 * A detector's state machine over the echo-cancelling engine: idle (0) until started, detecting
 * (4) until stopped. Subclasses feed the PCM and hook the start and stop.
 */
public abstract class AbstractDetector implements Detector {

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_DETECTING = 4;

    protected final Context context;
    protected final AceEngine engine = new AceEngine();
    protected volatile int state = STATE_IDLE;

    private RecorderController.Logger sink;
    private Uploader ticketService;
    private String config;

    protected AbstractDetector(Context context) {
        this.context = context;
    }

    /** Starts detecting; does nothing while already detecting. */
    public synchronized void start() {
        if (state != STATE_DETECTING) {
            onDetectStart();
            state = STATE_DETECTING;
        }
    }

    /** Stops detecting; does nothing while idle. */
    public synchronized void stop() {
        if (state == STATE_DETECTING) {
            state = STATE_IDLE;
            onDetectStop();
        }
    }

    protected void onDetectStart() {
        engine.init(config);
        log("onDetectStart");
    }

    protected void onDetectStop() {
        engine.release();
        log("onDetectStop");
    }

    @Override
    public void setSink(RecorderController.Logger sink) {
        this.sink = sink;
    }

    @Override
    public void setTicketService(Uploader uploader) {
        this.ticketService = uploader;
    }

    @Override
    public void setConfig(String config) {
        this.config = config;
    }

    /** The level is not used by the detection. */
    @Override
    public void onLevel(int level) {
    }

    private void log(String message) {
        RecorderController.Logger s = sink;
        if (s != null) {
            s.log(getClass().getSimpleName() + " -> " + message);
        }
    }
}
