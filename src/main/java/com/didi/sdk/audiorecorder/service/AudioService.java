/*
 * The service-level recording API. It takes setters for every listener type, the lifecycle hooks
 * onStart to onReady, an output path, and controls to pause, cancel, stop, reset and release.
 */
package com.didi.sdk.audiorecorder.service;

import com.didi.sdk.audiorecorder.helper.recorder.AudioPipeline;
import com.didi.sdk.audiorecorder.helper.recorder.Recorder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AudioService {
    /**
     * Source retention only: the annotation is gone after compilation and only marks int values
     * that should be one of the codes 1 to 8.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RecordCode {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
    }

    /**
     * Has a slash at both ends, so it can sit between a base directory and a file name.
     */
    public final static String AUDIO_DIR = "/audio/";

    void setStatusListener(Recorder.StatusListener listener);
    void setLogSink(Recorder.LogSink sink);
    void setIntListener(Recorder.IntListener listener);
    void setEnabledListener(Recorder.EnabledListener listener);
    void setLevelListener(Recorder.LevelListener listener);
    void setLifecycle(Recorder.RecordingLifecycle listener);
    void setFeeder(AudioPipeline.Pcm16kFeeder feeder);
    void onStart();
    void onPause();
    void onResume();
    void onStop();
    void onReady();
    void setOutputPath(String path);
    void pause();
    boolean isRecording();
    void cancel();
    void stop();
    void reset();
    void release();
}
