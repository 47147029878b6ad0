package com.didi.safety.onesdk.upload;

import com.didi.safety.onesdk.SdkResult;

/** Told how an upload of captured data ended. */
public interface UploadCallback {
    void onComplete(SdkResult result);
}
