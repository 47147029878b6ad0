package com.didi.safety.onesdk.ui;

/** A capture screen that hears when the capture requirements page opens and closes over it. */
public interface CaptureRequestListener {
    void onCaptureRequestShown();

    void onCaptureRequestClosed();
}
