package com.didi.sdk.audiorecorder;

import com.didi.sdk.audiorecorder.helper.recorder.AudioPipeline;
import com.didi.sdk.audiorecorder.helper.recorder.RecorderController;
import com.didi.sdk.audiorecorder.net.AudioUploader;
import com.didi.sdk.audiorecorder.service.AudioRecorder;
import com.didi.sdk.audiorecorder.uploader.Uploader;
import com.didi.sdk.audiorecorder.utils.AppLog;
import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * The app's one recorder: records for the scene registered as {@link AudioCallback} (the in-trip
 * recording) and feeds the same 16k PCM to whoever else listens (the voice assistant).
 */
public final class AudioRecordManager implements AudioPipeline.FeedProvider {

    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    private RecorderController controller;
    private Uploader uploader;
    private AudioRecorder.RecordListener recordListener;
    private AudioRecorder.OnErrorListener errorListener;
    private AudioRecorder.DurationChangedListener durationListener;
    private AudioUploader.UploadListener uploadListener;

    private AudioRecordManager() {
    }

    public static AudioRecordManager get() {
        return INSTANCE;
    }

    /** The recorder, built on first use for the registered scene; null when none is registered. */
    private synchronized RecorderController controller() {
        if (controller == null) {
            AudioCallback callback = ServiceLoaders.load(AudioCallback.class).get();
            if (callback == null) {
                return null;
            }
            AppLog.setLogger(callback.getLogger());
            uploader = new Uploader(callback);
            uploader.setUploadListener(uploadListener);
            controller = new RecorderController(callback, uploader);
            controller.setRecordListener(recordListener);
            controller.setOnErrorListener(errorListener);
            controller.setDurationChangedListener(durationListener);
        }
        return controller;
    }

    /** The microphone gives 16 kHz PCM, which is what feeders take. */
    public boolean isPcm16kSupported() {
        return true;
    }

    @Override
    public void addFeeder(AudioPipeline.Pcm16kFeeder feeder) {
        RecorderController c = controller();
        if (c != null) {
            c.addFeeder(feeder);
        }
    }

    @Override
    public void removeFeeder(AudioPipeline.Pcm16kFeeder feeder) {
        RecorderController c = controller();
        if (c != null) {
            c.removeFeeder(feeder);
        }
    }

    /** Starts (or resumes) recording; true when recording. */
    public boolean startRecord() {
        RecorderController c = controller();
        return c != null && c.start();
    }

    public void pauseRecord() {
        RecorderController c = controller();
        if (c != null) {
            c.pause();
        }
    }

    public void stopRecord() {
        RecorderController c = controller();
        if (c != null) {
            c.stop();
        }
    }

    public void sliceAudioFile() {
        RecorderController c = controller();
        if (c != null) {
            c.slice();
        }
    }

    public void resumeUploadTasks() {
        RecorderController c = controller();
        if (c != null) {
            c.resumeUpload();
        }
    }

    public boolean isRecording() {
        RecorderController c = controller();
        return c != null && c.isRecording();
    }

    public synchronized void setRecordListener(AudioRecorder.RecordListener listener) {
        recordListener = listener;
        if (controller != null) {
            controller.setRecordListener(listener);
        }
    }

    public synchronized void setOnErrorListener(AudioRecorder.OnErrorListener listener) {
        errorListener = listener;
        if (controller != null) {
            controller.setOnErrorListener(listener);
        }
    }

    public synchronized void setDurationChangedListener(AudioRecorder.DurationChangedListener listener) {
        durationListener = listener;
        if (controller != null) {
            controller.setDurationChangedListener(listener);
        }
    }

    public synchronized void setUploadListener(AudioUploader.UploadListener listener) {
        uploadListener = listener;
        if (uploader != null) {
            uploader.setUploadListener(listener);
        }
    }
}
