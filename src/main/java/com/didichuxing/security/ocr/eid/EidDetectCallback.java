package com.didichuxing.security.ocr.eid;

import com.didi.safety.onesdk.SdkResult;

/**
 * Receives the page title and the final detection result.
 */
public interface EidDetectCallback {
    void setTitle(String title);
    void onDetectResult(SdkResult result);
}
