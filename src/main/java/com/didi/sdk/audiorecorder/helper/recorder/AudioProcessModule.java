/*
 * Base class for pipeline stages that can be started and stopped. start and stop guard the
 * subclass hooks performStart and performStop with an atomic started flag, so a repeated call does
 * nothing. Level values from the subclass go through dispatchLevel to whichever listener attach
 * last set. start, stop and isStarted are synchronized on the instance, so they never overlap.
 */
package com.didi.sdk.audiorecorder.helper.recorder;

import com.didi.sdk.audiorecorder.helper.recorder.modules.DefaultPcmRecorder;
import com.didi.sdk.audiorecorder.utils.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AudioProcessModule implements AudioPipeline.Attachable, AudioPipeline.Controllable {

    private final String logPrefix = "AudioProcessModule(" + this + ") -> ";
    private Recorder.LevelListener levelListener;
    /**
     * Protected so that subclasses can notify it directly; nothing in this class calls it.
     */
    protected Recorder.EnabledListener enabledListener;
    /**
     * Set only from the result of performStart, and cleared at the start of stop.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public final synchronized void start() {
        AppLog.log(logPrefix + "start -> mIsStarted = " + started.get());
        if (!started.get()) {
            AppLog.log(logPrefix + "start -> performStart");
            boolean result = performStart();
            AppLog.log(logPrefix + "start -> performStart2");
            // If performStart returns false the flag stays false, so a later start() calls
            // performStart again.
            started.set(result);
            AppLog.log(logPrefix + "start -> mIsStarted = " + started.get());
        }
    }

    protected abstract boolean performStart();

    @Override
    public final synchronized void stop() {
        AppLog.log(logPrefix + "stop -> mIsStarted = " + started.get());
        if (started.get()) {
            // Cleared before performStop runs, so an isStarted() call made from inside performStop
            // on the same thread already sees false.
            started.set(false);
            AppLog.log(logPrefix + "stop -> mIsStarted = " + started.get());
            AppLog.log(logPrefix + "stop -> performStop");
            performStop();
            AppLog.log(logPrefix + "stop -> performStop2");
        }
    }

    protected abstract void performStop();

    @Override
    public final synchronized boolean isStarted() {
        boolean value = started.get();
        if (DefaultPcmRecorder.DEBUG) {
            AppLog.log(logPrefix + "isStarted: " + value);
        }
        return value;
    }

    @Override
    public final void attach(Recorder.LevelListener listener) {
        this.levelListener = listener;
    }

    public final void setEnabledListener(Recorder.EnabledListener listener) {
        this.enabledListener = listener;
    }

    protected void dispatchLevel(int level) {
        // Copied into a local first, so an attach(null) racing with this call cannot null the
        // field between the check and onLevel.
        Recorder.LevelListener listener = this.levelListener;
        if (listener != null) {
            listener.onLevel(level);
        }
    }
}
