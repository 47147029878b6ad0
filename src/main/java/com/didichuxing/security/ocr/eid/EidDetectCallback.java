package com.didichuxing.security.ocr.eid;

import com.didi.safety.onesdk.DetectResult;

/**
 * Receives the page title and the final detection result.
 */
public interface EidDetectCallback {
    void setTitle(String title);
    void onDetectResult(DetectResult result);
}
