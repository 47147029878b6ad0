package com.didichuxing.security.ocr.eid;

import com.didi.safety.onesdk.SdkResult;

/**
 * Receives the page title and the final detection result.
 */
public interface EidDetectCallback {
    void setTitle(String title);
    void onDetectResult(SdkResult result);

    /** The card was read; reqId names the reading request that holds its data. */
    void onReadSuccess(String reqId);
}
