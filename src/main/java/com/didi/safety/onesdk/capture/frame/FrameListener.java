package com.didi.safety.onesdk.capture.frame;

import android.hardware.Camera;

import com.didi.safety.onesdk.capture.settings.RecordSettings;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** Hears a recorder's frames (from the GL recorder or the legacy camera) and the detection of each. */
public interface FrameListener extends RecordSettings {
    void onFrame(byte[] data, int width, int height);

    void onPreviewFrame(byte[] data, Camera camera);

    void onMessage(String message);

    void onDetectResult(byte[] data, DetectResultBean result);
}
