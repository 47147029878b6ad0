package com.didi.safety.onesdk.business.detect;

/** Told when the user leaves the capture requirements page. */
public interface CaptureRequestCallback {
    void onClose();
}
