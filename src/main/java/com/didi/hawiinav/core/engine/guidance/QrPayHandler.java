package com.didi.hawiinav.core.engine.guidance;

/** Shows the QR-pay icon when the route reaches a toll point that takes QR payment. */
public interface QrPayHandler {
    void showQrPayIcon(String linkId);

    void hideQrPayIcon();
}
