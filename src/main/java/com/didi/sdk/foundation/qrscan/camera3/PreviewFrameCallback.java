/*
 * Hands a single camera preview frame to a chosen Handler as a Message whose what code was given
 * by the caller. A caller arms it with setTargetHandler, and the next frame is sent with the raw
 * byte array as the message object. Delivery also disarms it, so each frame wanted needs a new
 * setTargetHandler call first.
 */
package com.didi.sdk.foundation.qrscan.camera3;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class PreviewFrameCallback implements Camera.PreviewCallback{
    private static final String TAG = PreviewFrameCallback.class.getSimpleName();
    private static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();

    private int frameIndex;
    private Handler targetHandler;
    private int messageWhat;
    private long lastFrameTime;

    /**
     * The code w becomes the what field of the message sent for the next frame.
     */
    public void setTargetHandler(Handler handler, int w) {
        targetHandler = handler;
        messageWhat = w;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // the handler receives one frame only
        Handler handler = targetHandler;
        // The field is cleared before sending, so later frames go to the warning branch until a
        // new handler is set.
        targetHandler = null;
        if (handler != null) {
            // The frame's byte array is set as the message object by reference, not copied.
            Message message = handler.obtainMessage(messageWhat, data);
            message.sendToTarget();
        } else {
            Log.w(TAG, "Got preview callback, but no handler for it");
        }
    }
}
