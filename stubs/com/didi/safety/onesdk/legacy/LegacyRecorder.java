/*
 * Stand-in for the capture SDK's legacy (Camera1) recorder: the camera is a device this machine
 * lacks. It opens no camera and gives no frames; recording a segment writes an empty video file at
 * the segment's path, which stop hands to the callback as the segment's result.
 */
package com.didi.safety.onesdk.legacy;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didi.safety.onesdk.RecordConfig;
import com.didi.safety.onesdk.capture.RecordOptions;
import com.didi.safety.onesdk.capture.frame.FrameListener;
import com.didi.safety.onesdk.controller.RecordResult;

import java.io.File;
import java.io.IOException;

public class LegacyRecorder {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;

    private final RecordConfig config;
    private FrameListener callback;
    private int state = STATE_IDLE;
    private String videoPath;

    public LegacyRecorder(Context context, GLSurfaceView surfaceView, RecordConfig config, RecordOptions options) {
        this.config = config;
    }

    public void setCallback(FrameListener callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    /** Starts recording; there is no camera, so no frames follow. */
    public boolean open(int detectMode, int cameraId) {
        state = STATE_RECORDING;
        callback.onRecordStart();
        return true;
    }

    public void setRotation(int rotation) {
    }

    public void setOutputPaths(String videoPath, String frameOutputDir, int width, int height) {
        this.videoPath = videoPath;
    }

    public void pause() {
        if (state == STATE_RECORDING) {
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_RECORDING;
        }
    }

    /** Ends the segment: its (empty) video file goes to the callback. */
    public void stop() {
        if (state == STATE_IDLE) {
            return;
        }
        state = STATE_IDLE;
        if (videoPath == null) {
            callback.onRecordFailed(new IOException("no output path"));
            return;
        }
        File file = new File(videoPath);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            callback.onRecordFailed(e);
            return;
        }
        callback.onResult(new RecordResult(file, file, null), config);
        callback.onRecordStop();
    }

    public void setAutoFocusCallback(Camera.AutoFocusCallback callback) {
    }

    public void autoFocus() {
    }

    public void reset() {
        state = STATE_IDLE;
    }

    public void pauseDetection() {
    }

    public void release() {
        state = STATE_IDLE;
    }

    public void destroy() {
        callback = null;
    }
}
