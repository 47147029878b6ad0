/*
 * Receives each frame as a raw byte array, or an error.
 */
package com.didi.safety.onesdk.callback;

public interface FrameCallback {

    void onFrame(FrameResult frame);

    void onError(Throwable throwable);

    class FrameResult {
        public byte[] data;
    }
}
