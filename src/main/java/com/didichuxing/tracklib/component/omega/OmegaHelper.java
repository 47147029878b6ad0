package com.didichuxing.tracklib.component.omega;

import com.didichuxing.omega.sdk.init.OmegaSDK;

/** Reports the track library's caught exceptions to Omega. */
public final class OmegaHelper {
    private OmegaHelper() {
    }

    /** One resend of a cached request: its API, which attempt, and the error number (-1 on success). */
    public static void trackRetryRequestResult(String api, int retryCount, boolean success, int errNo) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("api", api);
        attrs.put("retry_count", retryCount);
        attrs.put("success", success);
        attrs.put("errno", errNo);
        OmegaSDK.trackEvent("tracklib_retry_request", attrs);
    }

    public static void trackException(String scene, Exception e) {
        OmegaSDK.trackError("tracklib", scene, e.getClass().getName(), String.valueOf(e.getMessage()), null);
    }
}
