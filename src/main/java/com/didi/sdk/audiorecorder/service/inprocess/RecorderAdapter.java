/*
 * Implements AudioRecorder by passing calls to one RecorderServiceImpl that each adapter creates
 * and owns. The impl builds its recorder lazily on the first startToFile, so setters called before
 * that are dropped. setEnabledListener does nothing.
 */
package com.didi.sdk.audiorecorder.service.inprocess;

import com.didi.sdk.audiorecorder.AudioCallback;
import com.didi.sdk.audiorecorder.helper.recorder.AudioPipeline;
import com.didi.sdk.audiorecorder.helper.recorder.Recorder;
import com.didi.sdk.audiorecorder.service.AudioRecorder;

class RecorderAdapter implements AudioRecorder {

    /**
     * This impl is never replaced, so even after release the same impl serves later calls and
     * builds a new recorder on its next start.
     */
    private RecorderServiceImpl recorder = new RecorderServiceImpl();

    @Override
    public void startToFile(String fullPathName, AudioCallback callback) {
        // This can return before capture begins, because the impl starts recording only when its
        // dispatcher hands back a token.
        recorder.start(fullPathName, callback);
    }

    @Override
    public void onStart() {
        recorder.onStart();
    }

    @Override
    public void onPause() {
        recorder.onPause();
    }

    @Override
    public void onResume() {
        recorder.onResume();
    }

    @Override
    public void onStop() {
        recorder.onStop();
    }

    @Override
    public boolean isRecording() {
        return recorder.isRecording();
    }

    @Override
    public void onReady() {
        recorder.onReady();
    }

    @Override
    public void setOutputPath(String path) {
        recorder.setOutputPath(path);
    }

    @Override
    public void cancel() {
        // Stops recording without setting the feeder's state first.
        recorder.cancel();
    }

    /**
     * This setter and the ones after it take effect only once the impl holds a recorder or feeder,
     * that is, after the first startToFile and before release.
     */
    @Override
    public void setLifecycle(Recorder.RecordingLifecycle callback) {
        recorder.setLifecycle(callback);
    }

    @Override
    public void setLevelListener(Recorder.LevelListener listener) {
        recorder.setLevelListener(listener);
    }

    @Override
    public void setIntListener(Recorder.IntListener listener) {
        recorder.setIntListener(listener);
    }

    @Override
    public void setStatusListener(Recorder.StatusListener listener) {
        recorder.setStatusListener(listener);
    }

    @Override
    public void setLogSink(Recorder.LogSink logSink) {
        recorder.setLogSink(logSink);
    }

    @Override
    public void setFeeder(AudioPipeline.Pcm16kFeeder listener) {
        // The impl adds the feeder instead of replacing it, so repeated calls register several
        // feeders.
        recorder.setFeeder(listener);
    }

    @Override
    public void pause() {
        recorder.pause();
    }

    @Override
    public void stop() {
        recorder.stop();
    }

    @Override
    public void reset() {
        // Reset keeps the recorder for reuse, while release drops it.
        recorder.reset();
    }

    @Override
    public void release() {
        recorder.release();
    }

    @Override
    public void setEnabledListener(Recorder.EnabledListener listener) {

    }
}
