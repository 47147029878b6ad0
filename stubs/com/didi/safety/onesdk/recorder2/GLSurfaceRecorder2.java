/*
 * Stand-in for the capture SDK's GL surface recorder: the camera is a device this machine lacks.
 * Started, it hands one plain grey frame of the recording size (JPEG-encoded) to the callback; a
 * recording writes an empty video file in the app's cache, which stop hands to the callback as
 * the segment's result.
 */
package com.didi.safety.onesdk.recorder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didi.safety.onesdk.RecordConfig;
import com.didi.safety.onesdk.capture.RecordOptions;
import com.didi.safety.onesdk.capture.frame.FrameListener;
import com.didi.safety.onesdk.controller.RecordResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class GLSurfaceRecorder2 {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;

    private final Context context;
    private final RecordConfig config;
    private final RecordOptions options;
    private FrameListener callback;
    private int state = STATE_IDLE;

    public GLSurfaceRecorder2(Context context, GLSurfaceView surfaceView, RecordConfig config, RecordOptions options) {
        this.context = context;
        this.config = config;
        this.options = options;
    }

    public void setCallback(FrameListener callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    public boolean start() {
        state = STATE_RECORDING;
        callback.onRecordStart();
        Bitmap frame = Bitmap.createBitmap(options.width, options.height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        callback.onFrame(out.toByteArray(), options.width, options.height);
        return true;
    }

    public void setRotation(int rotation) {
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

    public void stop() {
        if (state == STATE_IDLE) {
            return;
        }
        state = STATE_IDLE;
        File file = new File(context.getCacheDir(), "onesdk_record_" + System.currentTimeMillis() + ".mp4");
        try {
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
